package com.telbero.android.tracking;

import com.telbero.android.tracking.event.CouponItem;
import com.telbero.android.tracking.event.ProductItem;

import java.util.List;
import java.util.Map;

/**
 * Base class for all tracker which are using this base.
 */
public abstract class TrackerBase {

    /**
     * Used as the key when logging and filtering trackers by name.
     */
    final String trackerName;

    // state variables
    boolean pageViewEnabled = true;
    boolean customEventEnabled = true;
    boolean timedEventEnabled = true;
    boolean addToCartEnabled = true;
    boolean initiateCheckoutEnabled = true;
    boolean purchaseEnabled = true;
    boolean shareEnabled = true;
    boolean likeEnabled = true;
    boolean inviteEnabled = true;
    boolean searchEnabled = true;
    boolean campaignEnabled = true;
    boolean addToWishlistEnabled = true;
    boolean addedPaymentInfoEnabled = true;
    boolean completedRegistrationEnabled = true;
    boolean loginEnabled = true;
    boolean openedFromPushNotificationEnabled = true;
    boolean introSliderShowEnabled = true;
    boolean introSliderSkipEnabled = true;
    boolean introSliderNextEnabled = true;
    boolean introSliderPreviousEnabled = true;

    /**
     * Left to subclasses to set; this class never changes it.
     */
    protected boolean useNetPrices = false;

    /**
     * Default constructor for a base tracker.
     *
     * @param trackerName name of the tracker
     * @param settings    global settings
     */
    protected TrackerBase(final String trackerName, Map<String, Object> settings) {
        this.trackerName = trackerName;

        // Called from the constructor, so an override in a subclass would see subclass fields
        // still unset; the final modifier prevents such an override.
        applySettings(settings);
    }

    /**
     * Applies the tracker specific settings. Events without a setting stay enabled.
     *
     * @param settings custom settings (for events)
     */
    public final void applySettings(Map<String, Object> settings) {
        // A null map leaves every flag as it is, not reset to enabled.
        if (settings != null) {
            // A missing key means enabled; a non-Boolean value throws ClassCastException. For
            // example {"pageView": false} turns off only page views.
            pageViewEnabled = settings.get("pageView") == null || (Boolean) settings.get("pageView");
            customEventEnabled = settings.get("customEvent") == null || (Boolean) settings.get("customEvent");
            timedEventEnabled = settings.get("timedEvent") == null || (Boolean) settings.get("timedEvent");
            addToCartEnabled = settings.get("addToCart") == null || (Boolean) settings.get("addToCart");
            initiateCheckoutEnabled = settings.get("initiateCheckout") == null || (Boolean) settings.get("initiateCheckout");
            purchaseEnabled = settings.get("purchase") == null || (Boolean) settings.get("purchase");
            shareEnabled = settings.get("share") == null || (Boolean) settings.get("share");
            likeEnabled = settings.get("like") == null || (Boolean) settings.get("like");
            inviteEnabled = settings.get("invite") == null || (Boolean) settings.get("invite");
            searchEnabled = settings.get("search") == null || (Boolean) settings.get("search");
            campaignEnabled = settings.get("campaign") == null || (Boolean) settings.get("campaign");
            addToWishlistEnabled = settings.get("addToWishlist") == null || (Boolean) settings.get("addToWishlist");
            addedPaymentInfoEnabled = settings.get("addedPaymentInfo") == null || (Boolean) settings.get("addedPaymentInfo");
            completedRegistrationEnabled = settings.get("completedRegistration") == null || (Boolean) settings.get("completedRegistration");
            loginEnabled = settings.get("login") == null || (Boolean) settings.get("login");
            openedFromPushNotificationEnabled = settings.get("openedFromPushNotification") == null || (Boolean) settings.get("openedFromPushNotification");
            introSliderShowEnabled = settings.get("introSliderShow") == null || (Boolean) settings.get("introSliderShow");
            introSliderSkipEnabled = settings.get("introSliderSkip") == null || (Boolean) settings.get("introSliderSkip");
            introSliderNextEnabled = settings.get("introSliderNext") == null || (Boolean) settings.get("introSliderNext");
            introSliderPreviousEnabled = settings.get("introSliderPrevious") == null || (Boolean) settings.get("introSliderPrevious");
        }
    }

    /**
     * Subclasses decide when and how buffered hits are sent.
     */
    public abstract void flush();

    /**
     * Tracks user timing.
     */
    public abstract void trackUserTiming(final int category, boolean disable);

    /**
     * Sends a page view.
     *
     * @param eventViewClass The eventViewClass used for the screen.
     * @param viewObject     currently displayed view, needed to generate the screen view hit.
     */
    public abstract void trackPageView(Boolean useNavigation, String eventViewClass, Map<String, Object> viewObject);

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
    public abstract void setLocation(Double latitude, Double longitude, String address, String city,
                                     Double accuracyGiven, Boolean advertisingTrackingEnabled, String country);

    /**
     * Defines the user id.
     *
     * @param userId apply a given id for advanced tracking.
     */
    public abstract void setUserId(String userId);

    /**
     * Triggers a custom event.
     *
     * @param eventName       name of the custom event
     * @param withPageView    currently showing a page view
     * @param value           given by the custom event
     * @param eventProperties with custom content.
     */
    public abstract void trackCustomEvent(String eventName, Boolean withPageView, String value, Map<String, Object> eventProperties);

    /**
     * Triggers a timed event.
     */
    public abstract void trackTimedEvent(String label, Double seconds, String category);

    /**
     * Tracks a finished purchase with product data.
     *
     * @param orderId         order id.
     * @param coupon          code
     * @param orderAmount     The total order amount.
     * @param currencyCode    currency code of the order.
     * @param coupons         coupons of the order.
     * @param items           that should be used for tracking.
     * @param eventProperties custom event parameters
     */
    public abstract void trackPurchase(final String orderId, final String coupon, final Double orderAmount,
                                       final Double shippingCosts, final Double taxAmount, final Double googleUserId,
                                       final Double affiliationOrSalesChannel, final String currencyCode, final String addressTo,
                                       final List<CouponItem> coupons, final List<ProductItem> items,
                                       final Map<String, Object> eventProperties);

    /**
     * Used for sending timing hits.
     *
     * @param hitTitle   string name of the timing
     * @param label      custom label used by the tracker.
     * @param category   The category, describing the measurement
     * @param value      measured value
     * @param parameters additional parameters.
     */
    public abstract void trackTiming(String hitTitle, String label, String category, Long value,
                                     Map<String, Object> parameters);

    /**
     * Sends the information of a newly added product.
     *
     * @param sku             The sku used for tracking.
     * @param hitTitle        The product name.
     * @param category        The product category.
     * @param price           The price used for tracking.
     * @param eventProperties custom parameters.
     */
    public abstract void trackAddToCart(final String sku, final String hitTitle, final String category,
                                        final String price, final Map<String, Object> eventProperties);

    /**
     * Tracks a search.
     *
     * @param query search query the user entered.
     * @param extra additional parameters.
     */
    public abstract void trackSearch(final String query, Map<String, Object> extra);

    /**
     * Sends the custom dimensions and metrics.
     *
     * @param level custom dimensions.
     * @param keys  custom metrics.
     */
    public abstract void setCustomValues(final List<Map<String, Object>> level, final List<Map<String, Object>> keys);

    /**
     * Tracks the start of the checkout.
     *
     * @param items products used for tracking.
     * @param step  custom parameters.
     */
    public abstract void trackInitiatedCheckout(final List<ProductItem> items, final Map<String, Object> step);

    /**
     * Sets custom parameters.
     *
     * @param extras custom parameters.
     */
    public abstract void setCustomParams(final Map<String, Object> extras);


    /**
     * Tracks an intro slider state.
     *
     * @param state state of the slider
     * @param extra additional flag
     */
    public abstract void setIntroSliderState(int state, boolean extra);

    /**
     * Tracks adding to the wishlist.
     *
     * @param items           products used for tracking.
     * @param eventProperties custom parameters.
     */
    public abstract void trackAddToWishlist(final List<ProductItem> items, final Map<String, Object> eventProperties);

    /**
     * Information about a new campaign.
     *
     * @param url of the campaign
     */
    public abstract void setCampaign(final String url);

    /**
     * Sends a page view.
     */
    public abstract void trackLogin(final String category, final String action, final String label,
                                    final String push_notification_id, final Map<String, Object> eventProperties);

    /**
     * Set event for user interaction like user clicks like button
     */
    public abstract void trackLike(final String productActionGuid, final String category, final String action,
                                   final String label, final Map<String, Object> eventProperties);

    /**
     * Set session start of user
     */
    public abstract void setSessionStart(final int time, final boolean force);

    /**
     * Set event for a completed registration.
     */
    public abstract void trackCompletedRegistration(final String label, final String userId,
                                                    final String customerGuid, final String productId, final Map<String, Object> eventProperties);

    /**
     * Set session end of user
     */
    public abstract void setSessionEnd(final int time, final boolean force);

    /**
     * Set event for login of a user.
     */
    public abstract void trackInvite(final String source, final Map<String, Object> eventProperties);

    /**
     * Set event for open from push notification of a user.
     */
    public abstract void trackOpenedFromPushNotification(final String pushType, final String source,
                                                         final String userId, final String customerGuid, final Map<String, Object> eventProperties);
}
