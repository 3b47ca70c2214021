package com.telbero.android.core.app;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * Process-wide app settings. SGAbstractApplication fills them from the resources on start; the
 * dev config screen and the server selection may change some of them later.
 */
public final class AppConfig {

    /**
     * Plain static fields: any code may overwrite them, and no value is set until startup fills
     * it.
     */
    public static String apiKey;
    public static String packageName;
    public static String codebase;
    public static String appIdentifier;
    public static String apiUrl;
    public static String appName;
    /**
     * This field is separate from getUserAgent(Context), which always asks the system.
     */
    public static String userAgent;
    public static String appVersion;
    /**
     * Set once the server has handed out the device id ("did").
     */
    public static String deviceId;
    public static String shopId;
    public static String themeId;
    public static String themeVersion;
    /**
     * Parts of the app's own user agent suffix (code name, platform version, codebase).
     */
    public static String uaFirstPart = "";
    /**
     * These default to an empty string, so joining them before startup never yields "null".
     */
    public static String uaSecondPart = "";
    public static String uaThirdPart = "";

    /**
     * Debug mode, from the bool resource "debug".
     */
    public static boolean debugEnabled;
    public static boolean debugBuild;
    public static boolean isDevelopmentApp;
    public static boolean tablet;
    public static boolean yarly;
    public static boolean serverSelectionEnabled;
    public static boolean isBootAppIgnored;
    public static boolean useLocalThemes;
    public static boolean skipSdkCheck;
    public static boolean sandboxMode;
    public static boolean disableFailover;
    public static boolean facebookEnabled;
    public static boolean ignoreCache;
    public static boolean forceForNewBootApp;

    /**
     * Static holder only; it cannot be instantiated.
     */
    private AppConfig() {
    }

    /**
     * The device type sent to the servers ("interfaceType"), taken from the tablet flag.
     */
    public static String getDeviceType() {
        // Any device without the tablet flag reports "phone".
        return tablet ? "tablet" : "phone";
    }

    /**
     * The default user agent of the system's web views.
     */
    public static String getUserAgent(Context context) {
        // Asks the system on every call and ignores the userAgent field.
        return WebSettings.getDefaultUserAgent(context);
    }
}
