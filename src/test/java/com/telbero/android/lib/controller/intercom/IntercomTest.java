/*
 * Runs the Intercom page commands in a started app and checks them against Intercom's log lines.
 * Register, update and show-messenger commands are checked, then unread-count changes, which reach
 * the page as events until the user is unregistered. A second test hands an Intercom push to
 * SGFirebaseMessagingService and a tapped Intercom notification to the activity, and checks that
 * each reaches Intercom's push handling.
 */
package com.telbero.android.lib.controller.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.telbero.android.lib.controller.identity.LoginPage;
import com.telbero.android.lib.controller.push.SGFirebaseMessagingService;
import com.telbero.android.start.RunningApp;

import io.intercom.android.sdk.Intercom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The page's Intercom commands and Intercom's pushes, run by the started app against the Intercom
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApp.Scripts.class)
public class IntercomTest {

    @Test
    public void pageCommandsReachIntercomAndUnreadCountsReachThePage() throws Exception {
        LoginPage page = new LoginPage("intercomDidReceiveUnreadConversationCount");
        try {
            // The three commands in one batch run in order. The unidentified registration comes
            // first, and the update with userId and email then yields an identified registration
            // with those values.
            page.sends("[{\"c\":\"intercomRegisterUser\",\"p\":{}},"
                    + "{\"c\":\"intercomUpdateUser\",\"p\":{\"userId\":\"u-7\",\"email\":\"u7@example.com\"}},"
                    + "{\"c\":\"intercomShowMessenger\",\"p\":{}}]");
            assertTrue(logged("registerUnidentifiedUser"));
            assertTrue(logged("registerIdentifiedUser Registration{userId=u-7, email=u7@example.com"));
            assertTrue(logged("displayMessenger"));

            // A count change from the Intercom client reaches the page as an event whose argument
            // is {"count":3}.
            Intercom.client().unreadConversationCountChanged(3);
            assertTrue(page.last("intercomDidReceiveUnreadConversationCount").contains("[{\"count\":3}]"));

            // Once the user is unregistered, the change to 4 fires no event, so the page still
            // holds only the single event for 3.
            page.sends("[{\"c\":\"intercomUnregisterUser\",\"p\":{}}]");
            Intercom.client().unreadConversationCountChanged(4);
            assertEquals(1, RunningApp.events(page.app.main, "intercomDidReceiveUnreadConversationCount").size());
        } finally {
            page.app.stop();
        }
    }

    @Test
    public void intercomPushesAreHandedToIntercom() throws Exception {
        RunningApp app = new RunningApp();
        try {
            // A Firebase messaging intent whose "receiver" extra is intercom_sdk marks the message
            // as Intercom's.
            Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("receiver", "intercom_sdk");
            // The service is created and given the message through startCommand. Intercom's push
            // client must then log a handlePush call.
            Robolectric.buildService(SGFirebaseMessagingService.class, message).create().startCommand(0, 1);
            assertTrue(ShadowLog.getLogsForTag("IntercomPushClient").stream().anyMatch(log -> log.msg.startsWith("handlePush")));

            // The tap arrives as a new intent carrying the same receiver extra, which leads to
            // Intercom's handlePushMessage.
            app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("intercom_sdk/conversation"))
                    .putExtra("receiver", "intercom_sdk"));
            assertTrue(logged("handlePushMessage"));
        } finally {
            app.stop();
        }
    }

    /**
     * Looks for any log line under the "Intercom" tag that starts with the prefix. ShadowLog keeps
     * every line logged during the test, so earlier calls count too.
     */
    private static boolean logged(String start) {
        return ShadowLog.getLogsForTag("Intercom").stream().anyMatch(log -> log.msg.startsWith(start));
    }
}
