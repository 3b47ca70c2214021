/*
 * Drives the Branch.io page commands through a started app using LoginPage, which registers for
 * the four events and reads back the last script fired for each. The order of steps matters. A
 * logout sent before any credentials fires no event, so last gives "". The launch intent is set
 * before the credentials so that the session reports that link's parameters. Identity and logout,
 * sent later in one batch, then answer from that same session.
 */
package com.telbero.android.lib.controller.deeplink.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.telbero.android.lib.controller.identity.LoginPage;
import com.telbero.android.start.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The page's Branch.io commands, run by the started app against the Branch stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApp.Scripts.class)
public class BranchSessionTest {

    @Test
    public void credentialsStartTheSessionWithTheLaunchLinkThenIdentityAndLogoutAnswer() throws Exception {
        LoginPage page = new LoginPage("onBranchIoInit", "openBranchIoLink", "onBranchIoSetIdentity", "onBranchIoLogOut");
        try {
            page.sends("[{\"c\":\"branchIoLogOut\",\"p\":{}}]");
            assertEquals("", page.last("onBranchIoLogOut"));

            // The intent must be in place before branchIoSetCredentials, since its query value
            // campaign=spring is what the link event is expected to carry.
            page.app.activity.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.app.link/sale?campaign=spring")));
            page.sends("[{\"c\":\"branchIoSetCredentials\",\"p\":{\"key\":\"key_live_test\"}}]");
            assertTrue(page.last("onBranchIoInit"), page.last("onBranchIoInit").contains("[{\"result\":true}]"));
            String link = page.last("openBranchIoLink");
            // The link script's last argument after the parameters object is null, which the
            // endsWith checks together with the closing of the fireEvent call.
            assertTrue(link, link.contains("\"campaign\":\"spring\"") && link.endsWith("},null]);"));

            // Both commands go in one batch and are handled in order. The identity answer still
            // carries the launch link's campaign, and the logout answers true with a null second
            // value.
            page.sends("[{\"c\":\"branchIoSetIdentity\",\"p\":{\"userId\":\"user-7\"}},{\"c\":\"branchIoLogOut\",\"p\":{}}]");
            assertTrue(page.last("onBranchIoSetIdentity").contains("\"campaign\":\"spring\""));
            assertTrue(page.last("onBranchIoLogOut"), page.last("onBranchIoLogOut").contains("[true,null]"));
        } finally {
            page.app.stop();
        }
    }
}
