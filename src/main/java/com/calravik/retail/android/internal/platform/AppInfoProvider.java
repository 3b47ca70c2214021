/*
 * Gathers facts about the app and device from the package manager, Build constants and probes for
 * framework classes. It also finds the one broadcast receiver in this package that answers a given
 * action. Most string getters return a fixed text such as "unknown" instead of failing when the
 * data is missing or a lookup throws. The three has... checks build on resolve, or on
 * ActionResolver, so their answers depend on which receivers the manifest declares.
 */
package com.calravik.retail.android.internal.platform;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.calravik.retail.android.internal.storage.AppInfo;
import com.calravik.retail.android.internal.storage.ClassResolver;
import com.calravik.retail.android.internal.util.ActionResolver;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Optionals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Retrieves information about the app and the device.
 */
public final class AppInfoProvider implements AppInfo, ClassResolver {
    private final Context context;

    public AppInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getAppName() {
        String packageName = context.getPackageName();

        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            CharSequence label = context.getPackageManager().getApplicationLabel(applicationInfo);
            if (label != null) {
                return label.toString();
            }
        } catch (Exception ignored) {
        }
        // Reached when the label is null or either package-manager call throws. Appending the
        // package name keeps the result distinct for each app, for example "unknown:
        // com.example.shop".
        return "unknown: " + packageName;
    }

    @Override
    public String getAppVersion() {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;
            if (version != null) {
                return version;
            }
        } catch (Exception ignored) {
        }
        // Returned when versionName is null, for example when the manifest sets no version name,
        // or when the package lookup throws.
        return "unknown";
    }

    @Override
    public String getPlatform() {
        return "Android";
    }

    @Override
    public String getPlatformVersion() {
        String version = Build.VERSION.RELEASE;
        return version == null ? "unknown" : version;
    }

    @Override
    public String getFramework() {
        // The probes run in order and each hit overwrites result, so the last match wins. With
        // both the Cordova and Xamarin classes present the answer is "xamarin", and with none it
        // stays "native".
        String result = "native";
        try {
            Class.forName("org.apache.cordova.CordovaActivity");
            result = "cordova";
        } catch (Exception ignored) {
        }

        try {
            Class.forName("org.appcelerator.titanium.TiActivity");
            result = "appcelerator";
        } catch (Exception ignored) {
        }

        try {
            Class.forName("mono.android.Runtime");
            result = "xamarin";
        } catch (Exception ignored) {
        }

        return result;
    }

    @Override
    public String getFrameworkVersion() {
        // The last match wins, as in getFramework. A Xamarin runtime replaces any Cordova or
        // Titanium version with a fixed text, and no match leaves the empty string. Throwable is
        // caught, so reflection and linkage errors are swallowed too.
        String result = "";
        try {
            Class cordovaClass = Class.forName("org.apache.cordova.CordovaWebView");
            Field field = cordovaClass.getField("CORDOVA_VERSION");
            result = (String) field.get(cordovaClass);
        } catch (Throwable ignored) {
        }

        try {
            Class titaniumModule = Class.forName("ti.modules.titanium.TitaniumModule");
            Method getVersion = titaniumModule.getMethod("getVersion");
            result = (String) getVersion.invoke(titaniumModule.newInstance());
        } catch (Throwable ignored) {
        }

        try {
            Class.forName("mono.android.Runtime");
            result = "unknown mono version";
        } catch (Throwable ignored) {
        }

        return result;
    }

    @Override
    public String getHardwareManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer == null ? "unknown" : manufacturer;
    }

    @Override
    public String getHardwareModel() {
        String model = Build.MODEL;
        if (model != null) {
            String manufacturer = this.getHardwareManufacturer();
            // Build.MODEL often repeats the manufacturer. With manufacturer "Acme" and model "Acme
            // X1" the result is "X1". The match is case-sensitive, so "acme X1" is kept as it is.
            if (model.startsWith(manufacturer)) {
                // Strip the manufacturer prefix from the model name
                model = model.substring(manufacturer.length()).trim();
            }
        } else {
            model = "unknown";
        }
        return model;
    }

    @Override
    public boolean hasNotificationFilter() {
        // True only when resolve returns a class. Several matching receivers, or a receiver class
        // that cannot be loaded, give an empty result and so false.
        return !resolve("plot.FilterNotifications").isEmpty();
    }

    @Override
    public boolean hasCustomNotificationHandler() {
        return ActionResolver.countActions(context) > 0;
    }

    @Override
    public boolean hasCustomGeotriggerHandler() {
        return !resolve("plot.HandleGeotriggers").isEmpty();
    }

    @Override
    public Optional<Class<?>> resolve(final String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(ActionResolver.resolveAction(context, action));
        // Limiting the query to this app's package keeps receivers in other apps for the same
        // action from being counted.
        intent.setPackage(context.getPackageName());
        final List<ResolveInfo> receiverResolveInfos = packageManager.queryBroadcastReceivers(intent, 0);

        try {
            Class<?> receiverClass = null;

            // The first class found is kept. A second one is treated as ambiguous: a warning is
            // logged and empty is returned. A single unloadable receiver class also ends the whole
            // lookup with empty, even if another one loads.
            for (ResolveInfo resolveInfo : receiverResolveInfos) {
                Class<?> resolvedClass = Class.forName(resolveInfo.activityInfo.name);

                if (receiverClass == null) {
                    receiverClass = resolvedClass;
                } else {
                    final String warning = "Warning: Multiple receivers for '%s' registered.";
                    Logger.log(context, "SystemPhoneStateDao", warning, action);
                    return Optionals.empty();
                }
            }

            return Optionals.of(receiverClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return Optionals.empty();
        }
    }
}
