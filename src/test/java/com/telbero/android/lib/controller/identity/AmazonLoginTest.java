/*
 * Runs the Login with Amazon page commands in a started app through LoginPage, listening for the
 * login and logout events. It first checks that the start parameters the app sent to the server
 * list amazon as a supported identity service. It then expects the login to answer with success,
 * an access token and the profile's email, and the logout to answer with success.
 */
package com.telbero.android.lib.controller.identity;

import static org.junit.Assert.assertTrue;

import com.telbero.android.start.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/**
 * The page's Login with Amazon commands, run by the started app (as an Amazon build) against the
 * Login with Amazon stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApp.Scripts.class)
public class AmazonLoginTest {

    @Test
    public void aLoginAndALogoutAnswerThePage() throws Exception {
        LoginPage page = new LoginPage("amazonDidLogIn", "amazonDidLogOut");
        try {
            // The app's first server command carries the start parameters under "p", and they must
            // list "amazon" in supportedIdentityServices.
            Map<?, ?> start = (Map<?, ?>) page.app.server.received.get(0).get("p");
            assertTrue(String.valueOf(start), ((List<?>) start.get("supportedIdentityServices")).contains("amazon"));
            // interactiveStrategy "always" is passed through with the login; the answer is read
            // from the last amazonDidLogIn event.
            page.sends("[{\"c\":\"amazonLogIn\",\"p\":{\"interactiveStrategy\":\"always\"}}]");
            String login = page.last("amazonDidLogIn");
            // The access token the login returns is expected to start with "lwa-".
            assertTrue(login, login.contains("\"success\":true") && login.contains("\"accessToken\":\"lwa-"));
            assertTrue(login, login.contains("\"email\":\"test.user@example.com\""));

            page.sends("[{\"c\":\"amazonLogOut\",\"p\":{}}]");
            assertTrue(page.last("amazonDidLogOut"), page.last("amazonDidLogOut").contains("\"success\":true"));
        } finally {
            page.app.stop();
        }
    }
}
