package com.calravik.retail.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calravik.retail.android.internal.platform.AppInfoProvider;
import com.calravik.retail.android.internal.platform.PreferencesStore;
import com.calravik.retail.android.internal.util.ActionResolver;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;

/**
 * Entry point of the SDK for the app. {@link #init(Context)} configures the SDK (through the app's
 * {@link ConfigHookBroadcastReceiver} when it has one); {@link #enable()} and {@link #disable()}
 * switch the location based notifications on and off. The work itself is done by
 * {@link PlotBroadcastHandler}, which each call sends an intent to.
 */
public final class Plot {
    /**
     * Also passed to HttpRequester and PhoneStateReporter.
     */
    static final String VERSION = "1.0.0";
    /** Name of the shared preferences holding whether the service is enabled. */
    static final String PREFERENCES_NAME = "plot_preferences";

    /**
     * Null until init or start; before then enable and disable log and drop their call, and
     * isEnabled returns false.
     */
    private static Context appContext;

    private Plot() {
    }

    /**
     * Asks the app's config hook for the configuration, or starts with the default one when the
     * app has no hook.
     */
    public static void init(Context context) {
        // The application context, so this static field never keeps an Activity alive.
        appContext = context.getApplicationContext();
        PlotConfiguration configuration = new PlotConfiguration();
        Optional<Class<?>> hook = new AppInfoProvider(appContext).resolve("plot.ConfigHook");
        // No hook: starts at once with the default configuration and both flags false.
        if (hook.isEmpty()) {
            start(appContext, configuration, false, false);
            return;
        }
        // With a hook, start is not called here; the hook gets the default configuration and the
        // three flags as extras.
        Intent intent = new Intent(ActionResolver.resolveAction(appContext, "plot.ConfigHook"));
        intent.setClass(appContext, hook.get());
        intent.putExtra("plotConfiguration", configuration);
        intent.putExtra("forceUpdateLocation", false);
        intent.putExtra("startPlot", false);
        intent.putExtra("isTest", false);
        appContext.sendBroadcast(intent);
    }

    /**
     * Hands the configuration to the SDK. forceUpdateLocation reloads the notifications;
     * startPlot starts the service again when it was enabled before.
     */
    public static void start(Context context, PlotConfiguration configuration, boolean forceUpdateLocation, boolean startPlot) {
        appContext = context.getApplicationContext();
        Bundle keys = new Bundle();
        if (configuration != null) {
            if (configuration.getPublicToken() != null) {
                keys.putString("public_token", configuration.getPublicToken());
            }
            // Zero means unset for icon and accent color, so an accent color of 0 (transparent
            // black) cannot be passed.
            if (configuration.getNotificationSmallIcon() != 0) {
                keys.putInt("small_icon", configuration.getNotificationSmallIcon());
            }
            if (configuration.getNotificationAccentColor() != 0) {
                keys.putInt("accent_color", configuration.getNotificationAccentColor());
            }
        }
        keys.putBoolean("force_update", forceUpdateLocation);
        keys.putBoolean("start_plot", startPlot);
        Intent intent = new Intent("com.calravik.settings");
        intent.putExtra("keys", keys);
        IntentDispatcher.dispatch("Plot", appContext, intent);
    }

    public static void enable() {
        send("com.calravik.internal.start_service");
    }

    public static void disable() {
        send("com.calravik.internal.stop_service");
    }

    /**
     * False before init.
     */
    public static boolean isEnabled() {
        // No stored value counts as disabled.
        return appContext != null && new PreferencesStore(appContext, PREFERENCES_NAME).isEnabled().getOrElse(false);
    }

    public static String getVersion() {
        return VERSION;
    }

    private static void send(String action) {
        if (appContext == null) {
            Logger.logError(null, "Plot", "Plot.init must be called first");
            return;
        }
        IntentDispatcher.dispatch("Plot", appContext, new Intent(action));
    }
}
