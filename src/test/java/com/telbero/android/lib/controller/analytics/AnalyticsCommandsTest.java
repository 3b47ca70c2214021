/*
 * Starts the whole app with RunningApp and feeds the main page's bridge JSON command lists. These
 * register four trackers and then log a page view, a purchase and intro-slider events. Each
 * assertion takes the last entry recorded by the tracker library: tracker hits,
 * AppEventsLogger.events, the AppsFlyerLib events or the FirebaseAnalytics events. It joins
 * several fields into one string so a single assertEquals compares them. The app is created before
 * each test and stopped after it.
 */
package com.telbero.android.lib.controller.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.util.Pair;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbero.android.start.RunningApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

/**
 * The started app's page sends the analytics commands through SGJavascriptBridge; the events reach
 * the stand-ins of Google Analytics, Facebook app events, AppsFlyer and Firebase Analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsCommandsTest {

    private RunningApp app;

    @Before
    public void startApp() throws Exception {
        app = new RunningApp(false);
    }

    /**
     * Runs even when an assertion fails, so each test's app is stopped.
     */
    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void pageCommandsReachEveryTrackerWithTheEventsValues() {
        // Registers one tracker per library under its own name. The Google one is keyed by its
        // propertyId. Then it logs a page view of product 42 named Runner.
        send("{\"c\":\"analyticsAddGoogle\",\"p\":{\"trackerName\":\"ga\",\"propertyId\":\"UA-11625-1\"}},"
                + "{\"c\":\"analyticsAddFacebook\",\"p\":{\"trackerName\":\"fb\"}},"
                + "{\"c\":\"analyticsAddAppsFlyer\",\"p\":{\"trackerName\":\"af\",\"devKey\":\"dev11625\"}},"
                + "{\"c\":\"analyticsAddFirebase\",\"p\":{\"trackerName\":\"fa\"}},"
                + "{\"c\":\"analyticsLogPageview\",\"p\":{\"pageType\":\"product\",\"type\":\"product\",\"id\":\"42\",\"name\":\"Runner\"}}");

        // The hits are read through newTracker with the same propertyId, so the test expects this
        // call to return the tracker the command created.
        Map<String, String> hit = last(GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).newTracker("UA-11625-1").hits);
        assertEquals("screenview", hit.get("&t"));
        // In the measurement protocol &cd is the screen name, here expected to be the product id
        // 42 and not its name.
        assertEquals("42", hit.get("&cd"));
        Pair<String, Bundle> fb = last(AppEventsLogger.events);
        assertEquals("fb_mobile_content_view product 42", fb.first + " " + fb.second.getString("fb_content_type") + " " + fb.second.getString("fb_content_id"));
        Pair<String, Map<String, Object>> af = last(AppsFlyerLib.getInstance().events);
        // AppsFlyer's content id joins id and name as 42/Runner, while Facebook gets 42 alone and
        // Firebase gets id and name as separate fields.
        assertEquals("af_content_view product 42/Runner", af.first + " " + af.second.get("af_content_type") + " " + af.second.get("af_content_id"));
        Pair<String, Bundle> fa = last(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events);
        assertEquals("view_item 42 Runner", fa.first + " " + fa.second.getString("item_id") + " " + fa.second.getString("item_name"));

        // the same order twice: Facebook logs each purchase id once
        String purchase = "{\"c\":\"analyticsLogPurchase\",\"p\":{\"id\":\"o7\",\"affiliation\":\"shop\",\"revenueGross\":119.0,"
                + "\"revenueNet\":100.0,\"tax\":19.0,\"shippingGross\":5.95,\"shippingNet\":5.0,\"currency\":\"EUR\",\"items\":[{\"type\":\"product\","
                + "\"name\":\"Runner\",\"id\":\"42\",\"priceNet\":100.0,\"priceGross\":119.0,\"quantity\":1.0}]}}";
        int facebookEvents = AppEventsLogger.events.size();
        send(purchase + "," + purchase);

        hit = last(GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).newTracker("UA-11625-1").hits);
        // Gross figures are expected: revenue 119.0 in &tr, tax 19.0 in &tt, gross shipping 5.95
        // in &ts. The net 100.0 and 5.0 are not used, and quantity 1.0 from the JSON comes out as
        // 1 in &pr1qt.
        assertEquals("purchase o7 119.0 19.0 5.95 EUR 42 1", hit.get("&pa") + " " + hit.get("&ti") + " " + hit.get("&tr") + " "
                + hit.get("&tt") + " " + hit.get("&ts") + " " + hit.get("&cu") + " " + hit.get("&pr1id") + " " + hit.get("&pr1qt"));
        assertEquals(facebookEvents + 1, AppEventsLogger.events.size());
        fb = last(AppEventsLogger.events);
        assertEquals("fb_mobile_purchase o7 119.0 EUR", fb.first + " " + fb.second.getString("fb_content_id") + " "
                + fb.second.getDouble("_valueToSum") + " " + fb.second.getString("fb_currency"));
        af = last(AppsFlyerLib.getInstance().events);
        // AppsFlyer's revenue is also the gross 119.0.
        assertEquals("af_purchase o7 119.0 EUR", af.first + " " + af.second.get("af_content_id") + " " + af.second.get("af_revenue") + " " + af.second.get("af_currency"));
        fa = last(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events);
        // Firebase reads value, tax and shipping as doubles, again the gross 119.0, 19.0 and 5.95.
        assertEquals("ecommerce_purchase o7 119.0 19.0 5.95", fa.first + " " + fa.second.getString("transaction_id") + " "
                + fa.second.getDouble("value") + " " + fa.second.getDouble("tax") + " " + fa.second.getDouble("shipping"));

        // the activity's resume reaches the trackers: Facebook activates app events again
        int activations = ShadowLog.getLogsForTag("AppEventsLogger").size();
        app.controller.pause().resume();
        // Indexing with the count taken before the resume reads the first log entry written after
        // it, so activations logged at startup do not matter.
        assertEquals("activateApp", ShadowLog.getLogsForTag("AppEventsLogger").get(activations).msg);
    }

    @Test
    public void theIntroSlidersEventsReachTheTrackers() {
        // A separate property id keeps these hits apart from the other test's tracker.
        send("{\"c\":\"analyticsAddGoogle\",\"p\":{\"trackerName\":\"intro\",\"propertyId\":\"UA-11625-2\"}}");

        app.activity.introSliderController.onShown(1);
        // The three numbers of onSkipped come back as the values of the skip, next and prev
        // events, in that order: 2, 3, 1.
        app.activity.introSliderController.onSkipped(2, 3, 1);

        List<Map<String, String>> hits = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).newTracker("UA-11625-2").hits;
        StringBuilder events = new StringBuilder();
        // Only the last four hits are read, so anything the tracker recorded earlier stays out of
        // the compared string.
        for (Map<String, String> hit : hits.subList(hits.size() - 4, hits.size())) {
            events.append(hit.get("&ec")).append(' ').append(hit.get("&ea")).append(' ').append(hit.get("&ev")).append(", ");
        }
        assertEquals("IntroSlider introslider_show 1, IntroSlider introslider_skip 2, IntroSlider introslider_next 3, "
                + "IntroSlider introslider_prev 1, ", events.toString());
    }

    /** What the page's script does: a command list through the bridge, version 20.0. */
    private void send(String commands) {
        // The brackets turn the comma-joined command objects into one JSON array, the shape the
        // bridge takes.
        app.pageSends(app.main, "[" + commands + "]");
    }

    private static <T> T last(List<T> list) {
        // A missing entry fails as an assertion rather than as an IndexOutOfBoundsException.
        assertFalse(list.isEmpty());
        return list.get(list.size() - 1);
    }
}
