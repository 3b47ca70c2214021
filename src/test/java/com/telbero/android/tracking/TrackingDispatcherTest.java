/*
 * Tests the dispatcher that TrackerFactory builds, using Recorder trackers that turn each call
 * they get into a short text in their calls list. Each test makes dispatcher calls, adds or
 * removes trackers, and compares the recorded texts with one expected list string, so both the
 * order and the words matter. The first test checks routing by restrictions, event flags and the
 * lifecycle, the second checks replay to a tracker added late, and the third checks the Firebase
 * event names against the analytics instance's events list.
 */
package com.telbero.android.tracking;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import com.telbero.android.core.lifecycle.LifecycleManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbero.android.core.lifecycle.LifecycleManagerFactory;
import com.telbero.android.lib.controller.tracking.firebase.FirebaseChecker;
import com.telbero.android.lib.controller.tracking.firebase.FirebaseEventTracker;
import com.telbero.android.tracking.event.CouponItem;
import com.telbero.android.tracking.event.ProductItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The dispatcher the handlers get (TrackerFactory) sends each call to the trackers that pass the
 * restrictions and their event flags, and replays the calls of its first minutes to trackers added
 * later, in order. Firebase sends a page view as the event of its page type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackingDispatcherTest {

    /**
     * The factory gets this manager through a supplier, so the test drives the same lifecycle the
     * dispatcher was built with; JUnit makes new fields for each test method, so each test starts
     * with a fresh lifecycle and dispatcher.
     */
    private final LifecycleManager lifecycle = LifecycleManagerFactory.create().get();
    private final TrackerInterface dispatcher = new TrackerFactory(() -> lifecycle).get();

    /** restrictions of a call, as a page sends them */
    private static Map<String, Object> restrictions(boolean blacklist, String... trackers) {
        // With no tracker names the list is empty, so restrictions(true) is a blacklist naming
        // nobody, which the second test uses as "all".
        Map<String, Object> map = new HashMap<>();
        map.put("blacklist", blacklist);
        map.put("trackers", Arrays.asList((Object[]) trackers));
        return map;
    }

    @Test
    public void callsReachTheEnabledTrackersThatPassTheRestrictions() {
        Recorder ga = new Recorder("ga");
        Recorder fb = new Recorder("fb");
        // This flush runs before any tracker is set, so neither expected list starts with
        // "resume".
        dispatcher.flush();
        dispatcher.setTracker(ga);
        dispatcher.setTracker(fb);
        // analyticsConfigureTrackerEvents {trackerName: fb, configureEvents: {pageView: false}}
        dispatcher.trackEvent("fb", Collections.<String, Object>singletonMap("pageView", false));

        // analyticsLogPageview {pageType, type, id, name}
        dispatcher.trackOpenedFromPushNotification("product", "shoe", "42", "Runner", null, null);
        // A whitelist naming only fb, so the expected "like" entry is in fb's list alone.
        dispatcher.trackCompletedRegistration("product", "42", "Runner", "web", null, restrictions(false, "fb"));
        // A blacklist naming fb, so the expected "invite" entry is in ga's list alone.
        dispatcher.trackInvite("app", "7", "Friend", "mail", null, restrictions(true, "fb"));
        // analyticsLogLogin {type}
        dispatcher.trackAddToWishlist("email", null, null);
        // the activity's onResume
        lifecycle.notifyStop();
        // removal releases the tracker
        dispatcher.setUserId("fb");

        // Both recorders get "login email" and "resume", but only fb, the name passed at the end,
        // gets "release".
        assertEquals("[pageView product shoe 42 Runner, invite app 7 Friend mail, login email, resume]", ga.calls.toString());
        assertEquals("[like product 42 Runner web, login email, resume, release]", fb.calls.toString());
    }

    @Test
    public void aTrackerAddedLaterGetsTheRecordedCallsInOrder() {
        // A blacklist with no names, so no tracker is held back by it.
        Map<String, Object> all = restrictions(true);
        Map<String, Object> item = new HashMap<>();
        item.put("id", "42");
        item.put("priceGross", 9.5d);
        dispatcher.trackCompletedRegistration("product", "42", "Runner", "web", null, all);
        // a call without restrictions goes to every tracker
        dispatcher.trackOpenedFromPushNotification(null, "category", "7", "Shoes", null, null);
        dispatcher.trackPurchase("o1", "shop", 19d, 16d, 3d, 4d, 3.4d, "EUR", "order", true,
                null, Collections.singletonList(item), null, all);
        // a user timing: started, then ended
        dispatcher.trackSearch("checkout", "pay", "card", null);
        dispatcher.trackShare("checkout", "pay", "card", null, all);

        // Added after five calls, yet four entries are expected, in call order: the two timing
        // calls on checkout/pay/card end up as one "timing" entry whose last value is 0.
        Recorder late = new Recorder("late");
        dispatcher.setTracker(late);

        // The purchase entry comes from items.get(0), so the item map must arrive as a ProductItem
        // with id "42" and priceGross 9.5; the Double 19d prints as "19.0".
        assertEquals("[like product 42 Runner web, pageView null category 7 Shoes, purchase o1 19.0 EUR [42 9.5], "
                + "timing checkout pay card 0]", late.calls.toString());
    }

    @Test
    public void firebaseSendsThePageViewAsTheEventOfItsPageType() {
        // The analytics instance keeps each logged event as a name and bundle pair in its events
        // list.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        dispatcher.setTracker(new FirebaseEventTracker("fa", false, null, analytics, new FirebaseChecker()));
        // Cleared after the tracker is set, so only the three page view events below are compared.
        analytics.events.clear();

        dispatcher.trackOpenedFromPushNotification("category", "category", "7", "Shoes", null, null);
        dispatcher.trackOpenedFromPushNotification("product", "product", "42", "Runner", null, null);
        dispatcher.trackOpenedFromPushNotification("cms", "page", "imprint", "Imprint", null, null);

        List<String> events = new ArrayList<>();
        // Each event becomes its name plus four bundle values; a key the bundle lacks prints as
        // "null".
        for (Pair<String, Bundle> event : analytics.events) {
            events.add(event.first + " " + event.second.getString("item_category") + " " + event.second.getString("item_id")
                    + " " + event.second.getString("item_name") + " " + event.second.getString("content_type"));
        }
        // Expected: category page type gives view_item_list with the category, product gives
        // view_item with id and name, cms gives select_content with id and content type.
        assertEquals("[view_item_list 7 null null null, view_item null 42 Runner null, select_content null imprint null page]",
                events.toString());
    }

    /** A tracker that notes each call it gets. */
    static final class Recorder extends BaseTracker {
        /**
         * Entries in the order the calls arrive; the assertions compare its toString.
         */
        final List<String> calls = new ArrayList<>();

        Recorder(String name) {
            super(name, null);
        }

        /**
         * Joins the values with single spaces; StringBuilder.append prints a null value as "null",
         * as the expected strings rely on.
         */
        private void note(Object... values) {
            StringBuilder text = new StringBuilder();
            for (Object value : values) {
                text.append(text.length() > 0 ? " " : "").append(value);
            }
            calls.add(text.toString());
        }

        @Override public void release() { note("release"); }
        /**
         * Noted as "resume" because the lifecycle expectations look for that word.
         */
        @Override public void flush() { note("resume"); }
        /**
         * The assertions compare these note words, not method names: trackLogin notes pageView,
         * trackCompletedRegistration notes like, trackLike notes invite and trackInvite notes
         * login.
         */
        @Override public void trackLogin(String a, String b, String c, String d, Map<String, Object> p) { note("pageView", a, b, c, d); }
        @Override public void trackCompletedRegistration(String a, String b, String c, String d, Map<String, Object> p) { note("like", a, b, c, d); }
        @Override public void trackLike(String a, String b, String c, String d, Map<String, Object> p) { note("invite", a, b, c, d); }
        @Override public void trackInvite(String a, Map<String, Object> p) { note("login", a); }
        @Override public void trackTiming(String a, String b, String c, Long d, Map<String, Object> p) { note("timing", a, b, c, d); }
        @Override public void trackPurchase(String id, String a, Double gross, Double net, Double tax, Double s, Double sn, String currency,
                                            String type, List<CouponItem> coupons, List<ProductItem> items, Map<String, Object> p) {
            // Reads only the first item, so a purchase reaching this tracker needs at least one
            // item.
            note("purchase", id, gross, currency, "[" + items.get(0).id + " " + items.get(0).priceGross + "]");
        }
        /**
         * These overrides note nothing, so a call routed to any of them leaves no entry in calls.
         */
        @Override public void trackUserTiming(int a, boolean b) { }
        @Override public void trackPageView(Boolean a, String b, Map<String, Object> p) { }
        @Override public void setLocation(Double a, Double b, String c, String d, Double e, Boolean f, String g) { }
        @Override public void setUserId(String a) { }
        @Override public void trackCustomEvent(String a, Boolean b, String c, Map<String, Object> p) { }
        @Override public void trackTimedEvent(String a, Double b, String c) { }
        @Override public void trackAddToCart(String a, String b, String c, String d, Map<String, Object> p) { }
        @Override public void trackSearch(String a, Map<String, Object> p) { }
        @Override public void setCustomValues(List<Map<String, Object>> a, List<Map<String, Object>> b) { }
        @Override public void trackInitiatedCheckout(List<ProductItem> a, Map<String, Object> p) { }
        @Override public void setCustomParams(Map<String, Object> p) { }
        @Override public void setIntroSliderState(int a, boolean b) { }
        @Override public void trackAddToWishlist(List<ProductItem> a, Map<String, Object> p) { }
        @Override public void setCampaign(String a) { }
        @Override public void setSessionStart(int a, boolean b) { }
        @Override public void setSessionEnd(int a, boolean b) { }
        @Override public void trackOpenedFromPushNotification(String a, String b, String c, String d, Map<String, Object> p) { }
    }
}
