/*
 * Checks push handling in a started app. A token request sends the Firebase token to the server,
 * saves it in PushTokenStore and passes it to Facebook's and Intercom's SDKs, as their logs show.
 * A received push shows a notification, and tapping it goes to a page listening for
 * openPushNotification or, when the app is started by the tap, to the server under the push
 * overlay. The same tap is opened once, and a Facebook card push is handed to Facebook instead of
 * the server. The received and logged helpers read the server's command list and ShadowLog.
 */
package com.telbero.android.lib.controller.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;
import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.identity.LoginPage;
import com.telbero.android.start.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/**
 * Push messages through the started app: the token, a message handed to SGFirebaseMessagingService
 * and the tap on its notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApp.Scripts.class)
public class PushNotificationTest {

    @Test
    public void theTokenGoesToTheServerTheStoreFacebookAndIntercom() throws Exception {
        RunningApp app = new RunningApp();
        try {
            app.pageSends(app.main, "[{\"c\":\"getPushNotificationToken\",\"p\":{}}]");
            // The token is read from the instance-id task's result, the same value the app is
            // expected to pass on everywhere.
            String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
            // Sending to the server is asynchronous, so the test waits until setPushToken arrives
            // before comparing.
            RunningApp.runUntil(() -> app.server.receivedNames().contains("setPushToken"));
            assertEquals(token, received(app, "setPushToken").get("pushToken"));
            assertEquals(token, PushTokenStore.loadSavedToken());
            assertTrue(logged("AppEventsLogger", "setPushNotificationsRegistrationId " + token));
            assertTrue(logged("IntercomPushClient", "sendTokenToIntercom " + token));
        } finally {
            app.stop();
        }
    }

    @Test
    public void aTappedMessageReachesTheListeningPage() throws Exception {
        LoginPage page = new LoginPage("openPushNotification");
        try {
            // receivePush takes alternating keys and values for the message data and returns the
            // notification it shows.
            Notification shown = RunningApp.receivePush("telbero", "push-1", "title", "Sale", "text", "50% off", "telbero-link", "sgapi:page/sale");
            assertEquals("Sale", shown.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("50% off", shown.extras.getString(Notification.EXTRA_TEXT));

            // The tap is simulated by delivering the content PendingIntent's saved intent to the
            // running activity.
            page.app.activity.onNewIntent(shadowOf(shown.contentIntent).getSavedIntent());
            String opened = page.last("openPushNotification");
            // The link's slash is escaped as "\/" in the event's JSON, and the notification id
            // comes from the push's "telbero" value.
            assertTrue(opened, opened.contains("[{\"text\":\"50% off\",\"link\":\"sgapi:page\\/sale\",\"notificationId\":\"push-1\"}]"));
            // With a page listening, the open is fired at the page only, and no
            // openPushNotification goes to the server.
            assertEquals(0, page.app.server.receivedNames().stream().filter("openPushNotification"::equals).count());
        } finally {
            page.app.stop();
        }
    }

    @Test
    public void aPushThatStartsTheAppWaitsForItThenOpensItsPageUnderTheOverlayOnce() throws Exception {
        // The push arrives before any app runs, and its tap intent is what starts the app below.
        Intent tap = shadowOf(RunningApp.receivePush("telbero", "push-2", "title", "News", "body", "Read on", "telbero-link", "sgapi:page/product_1")
                .contentIntent).getSavedIntent();
        RunningApp app = new RunningApp(tap);
        try {
            View overlay = app.activity.findViewById(R.id.viewPushOverlay);
            // The app must show the linked product page and hide the overlay; only then is the
            // server's open command checked.
            RunningApp.runUntil(() -> app.shows("A fine product.") && !RunningApp.showing(overlay));
            Map<String, Object> open = received(app, "openPushNotification");
            assertEquals("push-2", open.get("notificationId"));
            assertEquals("sgapi:page/product_1", open.get("link"));

            // The same notification delivered again is not opened a second time; another one is, under the overlay.
            app.activity.onNewIntent(tap);
            // A copy of the tap with new source and tag values and another link stands for a
            // different notification.
            app.activity.onNewIntent(new Intent(tap).putExtra(PushKeys.sourceExtra, "push-3").putExtra(PushKeys.tagExtra, "push-3")
                    .putExtra(PushKeys.linkKey, "sgapi:page/start"));
            // The overlay shows at once for the new notification, before its page has loaded.
            assertEquals(View.VISIBLE, overlay.getVisibility());
            RunningApp.runUntil(() -> app.shows("Welcome to the shop") && !RunningApp.showing(overlay));
            assertEquals("push-3", received(app, "openPushNotification").get("notificationId"));
            // The repeated push-2 tap added no open, so the server holds exactly two: push-2 and
            // push-3.
            assertEquals(2, app.server.receivedNames().stream().filter("openPushNotification"::equals).count());
        } finally {
            app.stop();
        }
    }

    @Test
    public void aFacebookCardIsShownAndOpenedByFacebook() throws Exception {
        RunningApp app = new RunningApp();
        try {
            // The fb_push_card value is the card's JSON, whose alert title becomes the
            // notification title.
            Notification shown = RunningApp.receivePush("fb_push_card", "{\"alert\":{\"title\":\"Hi\",\"body\":\"A card\"}}",
                    "google.message_id", "m-9");
            assertEquals("Hi", shown.extras.getString(Notification.EXTRA_TITLE));

            app.activity.onNewIntent(shadowOf(shown.contentIntent).getSavedIntent());
            RunningApp.idle();
            assertTrue(logged("AppEventsLogger", "logPushNotificationOpen"));
            assertTrue(logged("NotificationsManager", "presentCard true"));
            // The card's open is logged by Facebook's AppEventsLogger and presented by its
            // NotificationsManager, and no openPushNotification reaches the server.
            assertEquals(0, app.server.receivedNames().stream().filter("openPushNotification"::equals).count());
        } finally {
            app.stop();
        }
    }

    /** The parameters of the last server command of that name. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> received(RunningApp app, String name) {
        // The list is read while its monitor is held. The loop keeps overwriting found, so the
        // last matching command wins, and null comes back when none matches.
        Map<String, Object> found = null;
        synchronized (app.server.received) {
            for (Map<String, Object> command : app.server.received) {
                if (name.equals(command.get("c"))) {
                    found = (Map<String, Object>) command.get("p");
                }
            }
        }
        return found;
    }

    /**
     * True when any log line under the tag starts with the prefix. ShadowLog keeps the lines from
     * the whole test, not only the latest call.
     */
    static boolean logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(start));
    }
}
