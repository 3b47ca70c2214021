/*
 * Opens a clicked app link described by a JSON message by trying a chain of Android intents in
 * order, stopping at the first one that resolves to an activity. parseAppLink turns the message
 * into four optional strings, and openUrl walks the options in turn. Each try method builds an
 * ACTION_VIEW intent through buildViewIntent and hands it to tryStart. A step counts as failed
 * when its values are missing or its intent throws or does not resolve. When every step fails, the
 * app's own launch intent is started.
 */
package com.calravik.retail.android.internal.platform;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calravik.retail.android.internal.launch.IntentLauncher;
import com.calravik.retail.android.internal.model.OptionalStrings;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Optionals;
import com.calravik.retail.android.internal.util.Some;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handle clicked Plot applinks.
 */
public final class AppLinkHandler implements UrlOpener {

    private final Context context;
    /**
     * Supplies the app's launch intent and launches any intent that tryStart has resolved.
     */
    private final IntentLauncher intentFactory;

    public AppLinkHandler(final Context context, final IntentLauncher intentFactory) {
        this.context = context;
        this.intentFactory = intentFactory;
    }

    // first option: open the app url in the given package
    // second option: open the app url in any app
    // third option: open the package in the Play Store
    // fourth option: open the fallback url
    // ! Nothing works? Then launch application
    @Override
    public void openUrl(String message) {
        OptionalStrings launch = parseAppLink(message);

        // Each bracketed clause is true when its option was skipped for a missing value or failed,
        // so the && chain stops at the first success. For example, a message with only
        // androidFallbackUrl skips the first three clauses and tries the fallback, and the body
        // runs only if that does not resolve either.
        if (/* first option: */(launch.first.isEmpty() || launch.second.isEmpty() ||
                    !tryOpenPackage(launch.first.get(), launch.second.get()))
                /* second option: */ && (launch.first.isEmpty() ||
                    !tryOpenPackage(launch.first.get(), (String) null))
                /* third option: */ && (launch.second.isEmpty() ||
                    !tryOpenPlayStore(launch.second.get(), launch.fourth))
                /* fourth option: */ && (launch.third.isEmpty() ||
                    !tryOpenFallback(launch.third.get()))) {
            Logger.info(context, "SystemApplinkDao", "Failed app link." +
                    " Falling back to opening app");

            // Last option: Launch application
            Intent intent = intentFactory.getLaunchIntent();
            // NEW_TASK is required because context need not be an Activity, and Android only lets
            // other contexts start an activity with this flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static Intent buildViewIntent(String data) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(data));
        return intent;
    }

    private boolean tryStart(Intent intent) {
        // Only intents that the package manager resolves to an activity are handed to the
        // launcher; false lets openUrl move on to its next option.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intentFactory.launchIntent(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * With a null packageName the intent is left open to any app, which is how openUrl's second
     * option differs from its first. Any exception becomes false, so the chain continues.
     */
    private boolean tryOpenPackage(String uri, String packageName) {
        try {
            Intent intent = buildViewIntent(uri);
            if (packageName != null) {
                intent.setPackage(packageName);
            }
            return tryStart(intent);
        } catch (Exception e) {
            Logger.error(context, "SystemApplinkDao", "Failed to deliver" +
                    " AndroidAppUrl Intent", e);
            return false;
        }
    }

    private boolean tryOpenPlayStore(String packageName, Optional<String> referrer) {
        try {
            Intent intent = buildViewIntent("market://details?id=" + packageName
                    + (referrer.isEmpty() ? "" : "&referrer=" + referrer.get()));
            intent.setPackage("com.android.vending");
            return tryStart(intent);
        } catch (Exception e) {
            Logger.error(context, "SystemApplinkDao", "Failed to Open Play" +
                    " Store Intent", e);
            return false;
        }
    }

    private boolean tryOpenFallback(String fallbackUrl) {
        try {
            Intent intent = buildViewIntent(fallbackUrl);
            return tryStart(intent);
        } catch (Exception e) {
            Logger.error(context, "SystemApplinkDao", "Failed to deliver" +
                    " FallbackUrl Intent", e);
            return false;
        }
    }

    // Return the androidAppUrl, androidPackageName, androidFallbackUrl
    // and androidReferrer of the applink.
    private OptionalStrings parseAppLink(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            // isNull is true both for a missing key and for a JSON null, so either case yields an
            // empty Optional; any other value is read with getString.
            Optional<String> appUrl = jsonObject.isNull("androidAppUrl") ? Optionals.<String>empty()
                    : new Some<>(jsonObject.getString("androidAppUrl"));
            Optional<String> packageName = jsonObject.isNull("androidPackageName") ? Optionals.<String>empty()
                    : new Some<>(jsonObject.getString("androidPackageName"));
            Optional<String> fallbackUrl = jsonObject.isNull("androidFallbackUrl") ? Optionals.<String>empty()
                    : new Some<>(jsonObject.getString("androidFallbackUrl"));
            Optional<String> referrer = jsonObject.isNull("androidReferrer") ? Optionals.<String>empty()
                    : new Some<>(jsonObject.getString("androidReferrer"));
            return new OptionalStrings(appUrl, packageName, fallbackUrl, referrer );
        } catch (JSONException e) {
            Logger.error(context, "SystemApplinkDao", "Failed to parse" +
                    " Applink notification", e);
            return new OptionalStrings(Optionals.<String>empty(),
                    Optionals.<String>empty(), Optionals.<String>empty(),
                    Optionals.<String>empty());
        }
    }
}
