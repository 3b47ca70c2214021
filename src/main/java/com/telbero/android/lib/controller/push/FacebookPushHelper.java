package com.telbero.android.lib.controller.push;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.notifications.NotificationsManager;
import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.app.AppRegistry;
import com.telbero.android.lib.controller.tracking.facebook.FacebookChecker;
import com.telbero.android.lib.controller.push.message.PushData;

/**
 * This class serves as a utility kit for push notifications registered with the Facebook SDK
 */
public final class FacebookPushHelper {

    /**
     * Log tag.
     */
    private static String logTag = "SGPushNotificationHelperFacebook";

    /**
     * Flag key that determine whether or not the push notification registration id is set to
     * appEventsLogger of facebook's sdk
     */
    private static String pushIdFlagKey = "should_set_push_id_to_facebook";

    /**
     * Set push notification registration id to facebook's appEventsLogger
     */
    public static void setRegistrationId(String registrationId) {
        // The early return needs both checks to fail: the config flag being off and the SDK check
        // failing.
        if (!AppConfig.facebookEnabled && !FacebookChecker.isAvailable()) {
            AppLogger.verbose( logTag, "facebook sdk is not functional." );
            return;
        }
        AppLogger.verbose( logTag, "setPushNotificationsRegistrationId to app events logger -> " + String.valueOf(registrationId), true);
        AppEventsLogger.setPushNotificationsRegistrationId(registrationId);
        // false records that Facebook has the id, so syncRegistrationId will not send it again.
        AppRegistry.instance.sessionManager.putBoolean(pushIdFlagKey, false);
    }

    /**
     * Set saved registration id to facebook appEventsLogger to finalize its registration
     */
    public static void syncRegistrationId() {
        // A missing flag defaults to true, so an id that was never confirmed is resent.
        if (AppRegistry.instance.sessionManager.getBoolean(pushIdFlagKey, true)) {
            String registrationId = PushTokenStore.loadSavedToken();
            if (registrationId != null) {
                setRegistrationId(registrationId);
            } else {
                AppLogger.info( logTag, "setPushNotificationRegistrationId to appEventsLogger cannot be done. No saved push registration id found", true );
            }
        } else {
            AppLogger.info( logTag, "setPushNotificationRegistrationId to appEventsLogger not necessary. It was set already", true );
        }
    }
    
    /**
     * Check if it's a facebook push message
     */
    public static boolean isFacebookPush(Bundle data) {
        return data != null && NotificationsManager.canPresentCard(data);
    }

    /**
     * From the given bundle of data, extract name and value
     */
    public static PushData parseFacebookPush(Bundle data) {
        PushData pushData = null;
        if (NotificationsManager.canPresentCard(data)) {
            String facebookJson = data.getString(PushKeys.facebookCardKey);
            try {
                // A missing card key gives a null string and the constructor throws; that failure
                // and malformed JSON both end up as a printed trace and a null result.
                JSONObject jo = new JSONObject(facebookJson);
                JSONObject alertData = jo.getJSONObject(PushKeys.alertKey);
                // getJSONObject throws rather than returning null, so this check never fails; a
                // missing alert or title or body goes to the catch.
                if (alertData != null) {
                    String name = alertData.getString(PushKeys.titleKey);
                    String value = alertData.getString(PushKeys.bodyKey);
                    pushData = new PushData(name, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pushData;
    }

    /**
     * Open facebook push in the given activity context
     */
    public static void openFacebookPush(Activity activity, Bundle data) {
        NotificationsManager.presentCard(activity, data);
    }

}
