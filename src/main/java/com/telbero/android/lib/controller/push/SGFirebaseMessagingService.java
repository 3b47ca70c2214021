/*
 * Turns each incoming FCM data message into a system notification, unless Intercom displays it
 * itself. The data map is copied into a Bundle and classified as a Facebook card, an Intercom push
 * or a standard message. Each branch fixes the title, text, notification id and relaunch extras. A
 * notification is posted only when both title and id are known, and the id falls back to the FCM
 * message id. The id becomes the notification tag and the tag extra, which PushNotificationHandler
 * uses to skip a repeated open.
 */
package com.telbero.android.lib.controller.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.push.message.PushData;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.Map;

public class SGFirebaseMessagingService extends FirebaseMessagingService {

    protected String logTag = getClass().getSimpleName();

    @Override public void onMessageReceived(RemoteMessage remoteMessage) {

        // Bundle form is needed by the Facebook, Intercom and notification helpers.
        Bundle payload = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            payload.putString(entry.getKey(), entry.getValue());
        }

        IntercomPushClient intercomPush = new IntercomPushClient();

        String title;
        String text;
        String notificationId;
        Bundle openPushData;

        if (FacebookPushHelper.isFacebookPush(payload)) {
            PushData pushData = FacebookPushHelper.parseFacebookPush(payload);
            if (pushData != null) {
                title = pushData.name;
                text = pushData.value;
            } else {
                text = null;
                title = null;
            }
            // Left null so the FCM message id below becomes the id.
            notificationId = null;
            // The whole payload is kept so the card JSON is still there when the notification is
            // tapped.
            openPushData = payload;
        } else if (intercomPush.isIntercomPush(payload)) {
            // Title stays null here, so the method ends at the missing-parameter warning.
            intercomPush.handlePush(getApplication(), payload);
            notificationId = null;
            text = null;
            title = null;
            openPushData = null;
        } else {
            String telberoId = payload.getString(PushKeys.sourceExtra);
            title = payload.getString(PushKeys.titleKey);
            String messageText = payload.getString(PushKeys.textKey);
            String link = payload.getString(PushKeys.linkExtra);
            // With no source extra the link serves as id; if both are null, the FCM message id is
            // used.
            notificationId = telberoId == null ? link : telberoId;
            // Falls back to the body key when the text key is absent.
            text = messageText == null ? payload.getString(PushKeys.bodyKey) : messageText;
            openPushData = new Bundle();
            openPushData.putString(PushKeys.sourceExtra, telberoId);
            // The link is stored under the "link" key, not the "telbero-link" extra read from the
            // payload.
            openPushData.putString(PushKeys.linkKey, link);
            AppLogger.info(logTag, "building notification with notificationId: " +
                                   String.valueOf(telberoId));
        }

        if (notificationId == null) {
            notificationId = payload.getString(PushKeys.messageIdKey);
        }

        if (title != null && notificationId != null) {
            openPushData.putString(PushKeys.tagExtra, notificationId);
            openPushData.putString(PushKeys.textKey, text);

            NotificationManager notifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            String channelId = "shopping_notification_channel";
            // Runs for every message; createChannel does nothing before Android O.
            PushNotifications.createChannel(this, channelId, "Shopping");

            Intent launchIntent = PushNotifications.buildLaunchIntent(this, openPushData);
            if (launchIntent != null) {
                Notification notification = PushNotifications.buildNotification(this, channelId, title, text,
                    PushNotifications.buildContentIntent(this, notificationId, launchIntent));
                // The tag and hash both come from the id, so a second message with the same id
                // replaces the shown notification and reuses its PendingIntent request code.
                notifyManager.notify(notificationId, notificationId.hashCode(), notification);
            } else {
                AppLogger.info(logTag, "Starter activity not found.");
            }
        } else {
            AppLogger.warning(logTag, "Notification cannot be presented. missing parameter");
        }
    }
}
