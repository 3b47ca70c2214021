package com.telbero.android.lib.controller.push;

/**
 * Keys used in push message payloads and for the stored push token.
 */
public final class PushKeys {
    /**
     * Payload key for the push id; it is also copied into the opening intent under the same key.
     */
    public static String sourceExtra = "telbero";
    // If the push message is to open a specific URL, the URL should be in this extra
    public static String linkExtra = "telbero-link";
    /**
     * Intent extra carrying the notification id from SGFirebaseMessagingService to
     * PushNotificationHandler.
     */
    public static String tagExtra = "notificationTag";

    public static String notificationIdExtra = "notificationId";

    public static String titleKey = "title";
    public static String bodyKey = "body";
    public static String textKey = "text";
    public static String linkKey = "link";

    /**
     * Set by FCM on every message, so it is the fallback notification id.
     */
    public static String messageIdKey = "google.message_id";

    /**
     * Used as the record key together with the context key below, both when storing and when
     * loading the token.
     */
    public static String deviceTokenKey = "pushMessageDeviceToken";
    public static String tokenContextKey = "pushTokenContext";

    public static String facebookCardKey = "fb_push_card";
    public static String alertKey = "alert";

    public enum PushType {
        STANDARD,
        FACEBOOK,
        INTERCOM
    }
}
