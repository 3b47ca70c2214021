/*
 * Adds a generic HTTP request command and Firebase analytics setup to the command handler chain,
 * and overrides how page views and purchases are tracked. Each command comes as a pair: a *_spec
 * method that returns a map of parameter names to expected types, and a handler that reads those
 * parameters from a Map by name and casts them. In the spec, keys with a "+" prefix show up in the
 * handler under their bare names and are handled when absent. Keys without a prefix, such as
 * serial and url, are the ones sendHttpRequest checks for null. The tracking handlers forward to
 * the injected trackingServiceManager, using the shared TrackerManager that stores the single
 * Firebase tracker.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbero.android.app.AppRegistry;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.analytics.TrackerManager;
import com.telbero.android.lib.controller.tracking.firebase.FirebaseChecker;
import com.telbero.android.lib.controller.tracking.firebase.FirebaseEventTracker;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Command handler adding HTTP requests and the Firebase analytics tracker.
 */
public class SGCommandHandler_13_0 extends SGCommandHandler_12_0 {

    /**
     * getClass() returns the runtime class, so a subclass instance logs under the subclass's
     * simple name, not under SGCommandHandler_13_0.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Builds a fresh anonymous HashMap on every call and ignores the command argument. The String,
     * Map, Double and Boolean classes here match the casts sendHttpRequest applies to each value.
     */
    public Object sendHttpRequest_spec(final String command) {
        return new HashMap<String, Object>() {{
            put("serial", String.class);
            put("url", String.class);
            put("+method", String.class);
            put("+headers", Map.class);
            put("+body", String.class);
            put("+contentType", String.class);
            put("+timeout", Double.class);
            put("+followRedirects", Boolean.class);
            put("+synchronizeCookies", Boolean.class);
        }};
    }

    /**
     * Reads the request fields and replaces missing options with defaults. It forwards the request
     * to the current activity's requestDispatcher only when the web view, serial and url are all
     * present; otherwise it only logs a warning.
     */
    @SuppressWarnings("unchecked")
    public void sendHttpRequest(final String command,
                                final Map<String, Object> params,
                                final SGWebView webView) {

        // Every cast throws ClassCastException when a value has a different type. For example, a
        // timeout stored as Integer 30 fails, while Double 30.0 passes.
        final String serial = (String) params.get("serial");
        final String url = (String) params.get("url");
        final String method = (String) params.get("method");
        final Map headers = (Map) params.get("headers");
        final String body = (String) params.get("body");
        final String contentType = (String) params.get("contentType");
        final Double timeout = (Double) params.get("timeout");
        final Boolean followRedirects = (Boolean) params.get("followRedirects");
        final Boolean synchronizeCookies = (Boolean) params.get("synchronizeCookies");
        // These defaults apply when a key is missing or null: timeout -1, follow redirects true
        // and synchronize cookies true. They are what the dispatcher receives in that case.
        int finalTimeout = -1;
        boolean finalFollowRedirects = true;
        boolean finalSynchronizeCookies = true;
        if (timeout != null) {
            // intValue truncates toward zero, so 2.9 becomes 2 and 0.5 becomes 0.
            finalTimeout = timeout.intValue();
        }
        if (followRedirects != null) {
            finalFollowRedirects = followRedirects;
        }
        if (synchronizeCookies != null) {
            finalSynchronizeCookies = synchronizeCookies;
        }

        // Only these three values are required. method, headers, body and contentType are passed
        // on as they are, even when null.
        if (webView != null && serial != null && url != null) {
            // The web view is identified to the dispatcher by its unique id, alongside the
            // caller's serial.
            AppRegistry.getCurrentActivity().mainController.requestDispatcher.sendHttpRequest(
                    webView.getUniqueId(), serial, url, method,
                    headers, body, contentType, finalTimeout, finalFollowRedirects,
                    finalSynchronizeCookies);

        } else {
            AppLogger.warning(TAG, "The command 'sendHttpRequest' is not valid.", true);
        }
    }

    /**
     * Spec for the Firebase tracker. It lists trackerName as the only unprefixed key, and a nested
     * configureEvents map of fourteen optional Boolean flags, one per event kind.
     */
    public Object analyticsAddFirebase_spec(final String command) {
        return new HashMap<String, Object>() {{
            put("trackerName", String.class);
            put("+useNetPrices", Boolean.class);
            put("+configureEvents", new HashMap<String, Object>() {{
                put("+pageView", Boolean.class);
                put("+customEvent", Boolean.class);
                put("+timedEvent", Boolean.class);
                put("+addToCart", Boolean.class);
                put("+initiateCheckout", Boolean.class);
                put("+purchase", Boolean.class);
                put("+share", Boolean.class);
                put("+like", Boolean.class);
                put("+invite", Boolean.class);
                put("+search", Boolean.class);
                put("+campaign", Boolean.class);
                put("+addToWishlist", Boolean.class);
                put("+addedPaymentInfo", Boolean.class);
                put("+completedRegistration", Boolean.class);
            }});
        }};
    }

    /**
     * Creates or reuses the Firebase tracker and makes it the active tracker of
     * trackingServiceManager. If Firebase is not available, nothing is created and an error goes
     * to the server logger instead.
     */
    @SuppressWarnings("unchecked")
    public void analyticsAddFirebase(final String command,
                                     final Map<String, Object> params,
                                     final SGWebView webView) {
        if (FirebaseChecker.isAvailable()) {
            final String trackerName = (String) params.get("trackerName");
            final Boolean useNetPrices = (Boolean) params.get("useNetPrices");
            final Map configureEvents = (Map) params.get("configureEvents");
            // useNetPrices and configureEvents may be null here and are handed to the
            // FirebaseEventTracker constructor as they are.
            if (trackerName != null) {
                final TrackerManager factory = trackingServiceFactory;
                // the Firebase tracker is created only once and reused afterwards
                if (factory.firebaseTracker == null) {
                    AppLogger.debug(TrackerManager.TAG, "initialize firebase analytics tracker.", true);
                    final FirebaseChecker checker = new FirebaseChecker();
                    final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(SGAbstractApplication.getAppContext());
                    // Storing the tracker on the shared TrackerManager is what lets later calls
                    // find it. On those later calls the new trackerName, useNetPrices and
                    // configureEvents are ignored.
                    factory.firebaseTracker = new FirebaseEventTracker(trackerName, useNetPrices, configureEvents,
                            firebaseAnalytics, checker);
                } else {
                    AppLogger.info(TrackerManager.TAG, "A firebase tracker was initialized already", true);
                }
                // Runs on both branches, so repeating the command registers the same tracker
                // instance again.
                trackingServiceManager.setTracker(factory.firebaseTracker);
            } else {
                AppLogger.warning(TAG, "The command 'analyticsAddFirebase' is not valid.", true);
            }
        } else {
            serverLogEventFactory.logError("Firebase sdk is not functional.");
        }
    }


    /**
     * Spec for page views. The nested restrictions map describes a blacklist flag and a list of
     * trackers.
     */
    @Override
    public Object analyticsLogPageview_spec(final String command) {
        return new HashMap<String, Object>() {{
            put("+pageType", String.class);
            put("type", String.class);
            put("id", String.class);
            put("name", String.class);
            put("+customParams", Map.class);
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
        }};
    }

    /**
     * Hands all six values, including null ones, to trackOpenedFromPushNotification without
     * checking type, id or name first.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void analyticsLogPageview(final String command,
                                     final Map<String, Object> params,
                                     SGWebView sgWebView) {
        final String pageType = (String) params.get("pageType");
        final String type = (String) params.get("type");
        final String id = (String) params.get("id");
        final String name = (String) params.get("name");
        final Map customParams = (Map) params.get("customParams");
        final Map restrictions = (Map) params.get("restrictions");

        trackingServiceManager.trackOpenedFromPushNotification(pageType, type, id, name, customParams, restrictions);
    }

    /**
     * In this spec, coupons and items are lists holding a single template map that describes the
     * fields of each element. The items key carries a "!" prefix instead of "+", and
     * analyticsLogPurchase reads it as plain "items".
     */
    @Override
    public Object analyticsLogPurchase_spec(final String command) {
        return new HashMap<String, Object>() {{
            put("id", String.class);
            put("affiliation", String.class);
            put("revenueGross", Double.class);
            put("revenueNet", Double.class);
            put("tax", Double.class);
            put("shippingGross", Double.class);
            put("shippingNet", Double.class);
            put("currency", String.class);
            put("+type", String.class);
            put("+success", Boolean.class);
            put("+coupons", new ArrayList<Object>() {{
                add(new HashMap<String, Object>() {{
                    put("code", String.class);
                    put("+amount", Double.class);
                }});
            }});
            put("!items", new ArrayList<Object>() {{
                add(new HashMap<String, Object>() {{
                    put("type", String.class);
                    put("name", String.class);
                    put("id", String.class);
                    put("priceNet", Double.class);
                    put("priceGross", Double.class);
                    put("+quantity", Double.class);
                    put("+categoryId", String.class);
                    put("+categoryName", String.class);
                    put("+currency", String.class);
                }});
            }});
            put("+customParams", Map.class);
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
        }};
    }

    /**
     * Forwards the fourteen purchase values to trackPurchase in the same order the spec lists
     * them. Nothing is checked here; the coupons and items lists are passed as raw Lists without
     * looking at their elements.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void analyticsLogPurchase(final String command,
                                     final Map<String, Object> params,
                                     SGWebView sgWebView) {
        final String id = (String) params.get("id");
        final String affiliation = (String) params.get("affiliation");
        // Amounts must be Double objects. A revenue stored as Integer 10 fails the cast, while
        // 10.0 passes.
        final Double revenueGross = (Double) params.get("revenueGross");
        final Double revenueNet = (Double) params.get("revenueNet");
        final Double tax = (Double) params.get("tax");
        final Double shippingGross = (Double) params.get("shippingGross");
        final Double shippingNet = (Double) params.get("shippingNet");
        final String currency = (String) params.get("currency");
        final String type = (String) params.get("type");
        final Boolean success = (Boolean) params.get("success");
        final List coupons = (List) params.get("coupons");
        final List items = (List) params.get("items");
        final Map customParams = (Map) params.get("customParams");
        final Map restrictions = (Map) params.get("restrictions");

        trackingServiceManager.trackPurchase(id, affiliation, revenueGross, revenueNet, tax, shippingGross,
                shippingNet, currency, type, success, coupons, items, customParams, restrictions);
    }
}
