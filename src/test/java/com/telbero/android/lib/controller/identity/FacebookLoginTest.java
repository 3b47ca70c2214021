/*
 * Runs the Facebook login commands in a started app. The first login answers with success, a token
 * starting "fb-" and the broadcast profile fields. After a logout, a login that the user cancels
 * answers with success false and no error message. LoginManager.cancel and the current access
 * token are static, so they are reset before the test and cancel is reset again in finally.
 */
package com.telbero.android.lib.controller.identity;

import static org.junit.Assert.assertTrue;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.telbero.android.start.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The page's Facebook login commands, run by the started app against the Facebook stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApp.Scripts.class)
public class FacebookLoginTest {

    @Test
    public void aLoginAnswersTokenAndProfileAndACancelAnswersCancel() throws Exception {
        // Static state survives across tests in the same JVM, so both are cleared first to make
        // the first login succeed without any earlier token.
        LoginManager.cancel = false;
        AccessToken.setCurrentAccessToken(null);
        LoginPage page = new LoginPage("facebookDidLogIn");
        try {
            // broadcastProfile true asks for the profile, whose first_name and email then appear
            // in the login answer.
            page.sends("[{\"c\":\"facebookLogIn\",\"p\":{\"broadcastProfile\":true}}]");
            String login = page.last("facebookDidLogIn");
            assertTrue(login, login.contains("\"success\":true") && login.contains("\"token\":\"fb-"));
            assertTrue(login, login.contains("\"first_name\":\"Test\"") && login.contains("\"email\":\"test.user@example.com\""));

            page.sends("[{\"c\":\"facebookLogOut\",\"p\":{}}]");
            // Cancel is switched on only after the first login and the logout, so just the second
            // login is cancelled.
            LoginManager.cancel = true;
            page.sends("[{\"c\":\"facebookLogIn\",\"p\":{}}]");
            String cancel = page.last("facebookDidLogIn");
            // A cancel is not an error: it answers success false with no errorMessage key at all.
            assertTrue(cancel, cancel.contains("\"success\":false") && !cancel.contains("errorMessage"));
        } finally {
            LoginManager.cancel = false;
            page.app.stop();
        }
    }
}
