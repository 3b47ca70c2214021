package com.telbero.android.tracking;

import com.telbero.android.core.lifecycle.LifecycleListeners.StopListener;

import java.util.List;
import java.util.Map;

/**
 * Public interface to be used with the tracking dispatcher.
 */
public interface TrackerInterface extends StopListener {

    /**
     * Implementations dispatch to the registered trackers.
     */
    void flush();

    /**
     * Tracks user timing.
     */
    void trackUserTiming(final int category, Map<String, Object> extras);

    /**
     * Sends a page view.
     *
     * @param eventViewClass The eventViewClass used for the screen.
     * @param extras         Additional parameters
     * @param viewObject     currently displayed view, needed to generate the screen view hit.
     */
    void trackPageView(Boolean origin, final String eventViewClass, Map<String, Object> extras, Map<String, Object> viewObject);

    /**
     * Defines the current location.
     *
     * @param latitude      decimal latitude
     * @param longitude     decimal longitude
     * @param address       formatted address
     * @param city          the user is located at
     * @param country       the user is located at
     * @param accuracyGiven distance from the given coordinates the user currently is.
     */
    void setLocation(Double latitude, Double longitude, String address, String city, Double accuracyGiven,
                     Boolean advertisingTrackingEnabled, String country, Map<String, Object> extras, Map<String, Object> eventViewClass);

    /**
     * Defines the user id.
     *
     * @param userId apply a given id for advanced tracking.
     */
    void setUserId(String userId);

    /**
     * Triggers a custom event.
     *
     * @param eventName       name of the custom event
     * @param withPageView    currently showing a page view
     * @param value           given by the custom event
     * @param eventProperties with custom content.
     */
    void trackCustomEvent(String eventName, Boolean withPageView, String value, Double label,
                          Map<String, Object> eventProperties, Map<String, Object> eventViewClass);

    /**
     * Triggers a timed event.
     */
    void trackTimedEvent(String label, Double value, String category, Map<String, Object> eventProperties);

    /**
     * A plain event with only a name and properties.
     */
    void trackEvent(String eventName, Map<String, Object> eventProperties);

    /**
     * Same as trackEvent but also passes view context.
     */
    void trackEventWithParams(String eventName, Map<String, Object> eventProperties, Map<String, Object> eventViewClass);

    /**
     * Tracks a finished purchase with product data.
     *
     * @param transactionId   order id.
     * @param coupon          code
     * @param order           The total order amount.
     * @param products        The products used for tracking.
     * @param eventProperties custom event parameters
     */
    void trackPurchase(String transactionId, String coupon, Double order, Double sub, Double shippingCosts,
                       Double tax, Double revenue, String action, String product, Boolean isTest, List<Map<String, Object>> categories,
                       List<Map<String, Object>> products, Map<String, Object> extras, Map<String, Object> eventProperties);

    /**
     * Used for sending timing hits.
     *
     * @param category        The category, describing the measurement
     * @param hitTitle        string name of the timing
     * @param label           custom label used by the tracker.
     * @param value           measured value
     * @param eventProperties additional parameters.
     */
    void trackTiming(String category, String hitTitle, String label, Long value,
                     Map<String, Object> eventProperties, Map<String, Object> eventViewClass);

    /**
     * Tracks a search.
     *
     * @param query search query the user entered.
     * @param extra additional parameters.
     */
    void trackSearch(String query, String category, String searchPages, Map<String, Object> extra);

    /**
     * Send event for sharing product etc
     */
    void trackShare(String category, String action, String channel, Map<String, Object> extra, Map<String, Object> eventProperties);

    /**
     * Sends the information of a newly added product.
     *
     * @param eventProperties custom parameters.
     */
    void trackAddToCart(final String googleUserId, final String affiliationOrSalesChannel, final String countryOfShipment,
                        final String originId, final Map<String, Object> eventProperties, final Map<String, Object> eventViewClass);

    /**
     * Sets a tracker.
     *
     * @param tracker the tracker to be used for tracking.
     */
    void setTracker(TrackerBase tracker);

    /**
     * Information about a new campaign.
     *
     * @param url of the campaign
     */
    void setCampaign(final String url, Map<String, Object> googleUserId);

    /**
     * Set event for user to add specific product info into wishlist
     */
    void trackAddToWishlist(final String googleUserId, final Map<String, Object> extra, final Map<String, Object> eventProperties);

    /**
     * Set event for invite of a user.
     */
    void trackInvite(final String googleUserId, final String description, final String userAvatar, final String sub,
                     Map<String, Object> eventViewClass, Map<String, Object> eventProperties);

    /**
     * Tracks an intro slider state.
     *
     * @param state state of the slider
     * @param extra additional parameters
     */
    void setIntroSliderState(int state, Map<String, Object> extra);

    /**
     * Set event for login of a user.
     */
    void trackLogin(String category, Map<String, Object> extra);

    /**
     * Set event for a completed registration.
     */
    void trackCompletedRegistration(final String googleUserId, final String productId,
                                    final String productName, final String description, Map<String, Object> extra, Map<String, Object> eventProperties);

    /**
     * Set session start of user
     */
    void setSessionStart(int time, Map<String, Object> extra);

    /**
     * Set event for open from push notification of a user.
     */
    void trackOpenedFromPushNotification(String googleUserId, String key,
                                         String value, String extra, Map<String, Object> eventProperties, Map<String, Object> eventViewClass);

    /**
     * Set session end of user
     */
    void setSessionEnd(int time, Map<String, Object> extra);

    /**
     * Set event for added payment info of a user.
     */
    void trackPaymentInfo(final String currency, final String value, final String tax,
                          final String index, final Map<String, Object> eventProperties, final Map<String, Object> eventViewClass);

    /**
     * Set event for user interaction like user clicks like button.
     */
    void trackLike(List<Map<String, Object>> productData, final String googleUserId, final Map<String, Object> eventProperties, final Map<String, Object> eventViewClass);

    /**
     * Tracks the start of the checkout.
     *
     * @param items products used for tracking.
     * @param step  custom parameters.
     */
    void trackInitiatedCheckout(List<Map<String, Object>> items, Map<String, Object> step, Map<String, Object> option);

    /**
     * Sends the custom dimensions and metrics.
     *
     * @param level custom dimensions.
     * @param keys  custom metrics.
     * @param extra additional parameters.
     */
    void setCustomValues(List<Map<String, Object>> level, List<Map<String, Object>> keys, Map<String, Object> extra);

    /**
     * Sets custom parameters.
     *
     * @param extras custom parameters.
     */
    void setCustomParams(Map<String, Object> extras);

    /**
     * Sets global parameters.
     *
     * @param globalParams map with parameters to send.
     * @param extra        Additional parameters.
     */
    void setGlobalParams(final Map<String, Object> globalParams, final Map<String, Object> extra);
}
