/*
 * Starts the app with a view intent, or passes one to it through onNewIntent, and checks three
 * things. These are the openDeepLink commands the stub server receives, whether the push overlay
 * shows while an answer loads, and the openDeepLink events a listening page gets. One test sets
 * AppLinkData.deferredTargetUri before start so the app picks up a deferred link.
 */
package com.telbero.android.lib.controller.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.applinks.AppLinkData;
import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.identity.LoginPage;
import com.telbero.android.start.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Deep links of the manifest's schemes, given to the started app at launch or as a new intent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApp.Scripts.class)
public class DeepLinkTest {

    @Test
    public void aLaunchLinkWaitsForTheAppThenOpensItsPageAndLinksShowTheOverlayUntilTheirAnswerEnds() throws Exception {
        RunningApp app = new RunningApp(new Intent(Intent.ACTION_VIEW, Uri.parse("shop11625://product/1")));
        try {
            View overlay = app.activity.findViewById(R.id.viewPushOverlay);
            // The launch link's page is expected after startup, once the product text shows and
            // the overlay has gone.
            RunningApp.runUntil(() -> app.shows("A fine product.") && !RunningApp.showing(overlay));
            assertEquals("shop11625://product/1", opened(app).get(0).get("link"));

            app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("shop11625://start")));
            // The overlay is visible right after the new intent, before the server's answer
            // arrives.
            assertEquals(View.VISIBLE, overlay.getVisibility());
            RunningApp.runUntil(() -> app.shows("Welcome to the shop") && !RunningApp.showing(overlay));
            // Two commands reached the server, one for the launch link and one for the new link.
            assertEquals(2, opened(app).size());
        } finally {
            app.stop();
        }
    }

    @Test
    public void newLinksGoToTheListeningPageAndOtherServicesLinksAreLeftAlone() throws Exception {
        LoginPage page = new LoginPage("openDeepLink");
        try {
            page.app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("shop11625://cart")));
            String event = page.last("openDeepLink");
            // In the event JSON the link's slashes are escaped as \/, and wasOpenedFromSearchIndex
            // is false.
            assertTrue(event, event.contains("\"link\":\"shop11625:\\/\\/cart\",\"wasOpenedFromSearchIndex\":false}]"));

            page.app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("shop11625://sale?link_click_id=42")));
            page.app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("intercom_sdk://conversation")));
            // The link carrying link_click_id and the link of another scheme add no event, so the
            // count stays 1.
            assertEquals(1, RunningApp.events(page.app.main, "openDeepLink").size());
            // While the page listens, links go to the page and none reaches the server.
            assertTrue(opened(page.app).isEmpty());
        } finally {
            page.app.stop();
        }
    }

    @Test
    public void theDeferredFacebookLinkOfTheInstallAndSilentLinksGoToTheServerWithoutOverlay() throws Exception {
        // The field is static, so it is reset in finally to keep it from reaching later tests.
        AppLinkData.deferredTargetUri = Uri.parse("shop11625silent://welcome");
        RunningApp app = new RunningApp();
        try {
            RunningApp.runUntil(() -> !opened(app).isEmpty());
            assertEquals("shop11625silent://welcome", opened(app).get(0).get("link"));
            app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("shop11625silent://login")));
            // A link of the silent scheme does not show the overlay.
            assertFalse(app.activity.findViewById(R.id.viewPushOverlay).getVisibility() == View.VISIBLE);
            RunningApp.runUntil(() -> opened(app).size() == 2);
            assertEquals("shop11625silent://login", opened(app).get(1).get("link"));
        } finally {
            AppLinkData.deferredTargetUri = null;
            app.stop();
        }
    }

    /** The openDeepLink commands the server received. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> opened(RunningApp app) {
        List<Map<String, Object>> found = new ArrayList<>();
        // Iterates while holding the list's own lock, so entries added by code that synchronizes
        // on the same list cannot interleave with the loop.
        synchronized (app.server.received) {
            for (Map<String, Object> command : app.server.received) {
                if ("openDeepLink".equals(command.get("c"))) {
                    // Each received command is a parsed JSON map with a name under c and its
                    // parameters under p, which are cast to a map unchecked.
                    found.add((Map<String, Object>) command.get("p"));
                }
            }
        }
        return found;
    }
}
