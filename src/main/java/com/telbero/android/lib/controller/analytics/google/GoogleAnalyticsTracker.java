/*
 * Maps each tracking call onto one Google Analytics hit. Each call builds an event, social,
 * screen-view or timing hit with HitBuilders, adds custom dimensions and metrics from that call's
 * params, sends it through the single Tracker created in the constructor, and writes a verbose log
 * line. The constructor configures that tracker once: sample rate, IP anonymisation and
 * constructor-level custom values. Values set directly on the tracker (screen name, currency, user
 * id) persist into every later hit. The net-or-gross price choice is also fixed at construction
 * and read by each purchase.
 */
package com.telbero.android.lib.controller.analytics.google;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.tracking.TrackerBase;
import com.telbero.android.tracking.TrackingUtils;
import com.telbero.android.tracking.event.CouponItem;
import com.telbero.android.tracking.event.ProductItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Forwards Telbero tracking calls to a Google Analytics tracker with the given tracker id
 */
public final class GoogleAnalyticsTracker extends TrackerBase {
    /**
     * Log tag for every message this class writes; it resolves to the simple class name.
     */
    private String trackerName2 = this.getClass().getSimpleName();
    /**
     * Assigned only in the constructor; every hit in this class is sent through it.
     */
    private Tracker tracker;
    
    public GoogleAnalyticsTracker(String trackerName, String propertyId, Boolean useNetPrices, Double sampleRate, Boolean anonymizeIp, List<Map<String, Object>> customDimensions, List<Map<String, Object>> customMetrics, Map<String, Object> customParams) {
        super(trackerName, customParams);
        // The analytics instance is obtained from the application context, not from an activity.
        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(SGAbstractApplication.getAppContext());
        // A null setting counts as false, so gross prices are reported unless net prices are
        // enabled.
        this.useNetPrices = useNetPrices != null && useNetPrices.booleanValue();
        this.tracker = googleAnalytics.newTracker(propertyId);

        // A null sample rate becomes 100, so every hit is sampled; "&sf" takes the text form, e.g.
        // 50.0 becomes "50.0".
        Double actualSampleRate = sampleRate != null ? sampleRate : 100.d;
        this.tracker.set("&sf", Double.toString(actualSampleRate));

        // A null setting enables IP anonymisation rather than disabling it.
        Boolean actualAnonymizeIp = anonymizeIp != null ? anonymizeIp : true;
        this.tracker.setAnonymizeIp(actualAnonymizeIp.booleanValue());

        this.setCustomValues(customDimensions, customMetrics);

        // An event hit with no category, action or label is sent once for each constructed
        // tracker.
        this.tracker.send(new HitBuilders.EventBuilder().build());

        AppLogger.info(trackerName2, "Tracker added with:\n" +
                "TrackerName: " + trackerName + "\n" +
                "PropertyId: " + propertyId + "\n" +
                "UseNetPrices: " + this.useNetPrices + "\n" +
                "SampleRate: " + actualSampleRate + "\n" +
                "AnonymizeIp: " + actualAnonymizeIp);
    }

    /**
     * Dimensions and metrics go onto a one-off event hit, not onto the tracker, so they apply only
     * to that hit. With both lists null nothing is sent. An empty but non-null list still sends a
     * hit with nothing added.
     */
    @Override
    public void setCustomValues(List<Map<String, Object>> customDimensions, List<Map<String, Object>> customMetrics) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();

        boolean sendEvent = customDimensions != null || customMetrics != null;
        addCustomDimensionsAndMetrics(builder, customDimensions, customMetrics);
        if (sendEvent) {
            tracker.send(builder.build());
        }
    }

    /**
     * Each map must hold "index" as a Double, truncated to an int slot (3.0 and 3.9 both give slot
     * 3). Dimension values must be Strings; metric values must be Doubles, narrowed to float. A
     * missing or differently typed entry throws during the cast. Two entries with the same index
     * leave the later value on the builder.
     */
    private static void addCustomDimensionsAndMetrics(HitBuilders.HitBuilder<?> hitBuilder,
                                                      List<Map<String, Object>> customDimensions,
                                                      List<Map<String, Object>> customMetrics) {
        if (customDimensions != null) {
            for (Map<String, Object> entry : customDimensions) {
                hitBuilder.setCustomDimension(((Double) entry.get("index")).intValue(), (String) entry.get("value"));
            }
        }

        if (customMetrics != null) {
            for (Map<String, Object> entry : customMetrics) {
                hitBuilder.setCustomMetric(((Double) entry.get("index")).intValue(), ((Double) entry.get("value")).floatValue());
            }
        }
    }

    /**
     * The lists are read from the "customDimensions" and "customMetrics" keys with unchecked
     * casts; an absent key yields null and that list is skipped.
     */
    private static void addCustomFields(HitBuilders.HitBuilder<?> hitBuilder, Map<String, Object> customParams) {
        if(customParams != null) {
            addCustomDimensionsAndMetrics(hitBuilder,
                    (List<Map<String, Object>>) customParams.get("customDimensions"),
                    (List<Map<String, Object>>) customParams.get("customMetrics"));
        }
    }

    /**
     * Hits are handed straight to the library, so this class buffers nothing.
     */
    @Override
    public void flush() {
        //N/A
    }

    /**
     * Sends category "payment_info", action "added", and the url as label only when it is
     * non-null; -1 in the log marks an event without a value.
     */
    @Override
    public void trackPageView(Boolean isPageview, String url, Map<String, Object> customParams) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory("payment_info");
        builder.setAction("added");
        if (url != null) {
            builder.setLabel(url);
        }
        addCustomFields(builder, customParams);

        this.tracker.send(builder.build());
        this.logEvent("payment_info", "added", url, -1L);
    }

    /**
     * One builder is reused for all items, so custom fields added before the loop appear on every
     * hit, while action and label are overwritten per item. Two items of type "product" with ids A
     * and B send "product_added"/A, then "product_added"/B. An empty list sends nothing.
     */
    @Override
    public void trackInitiatedCheckout(List<ProductItem> items, Map<String, Object> customParams) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory("cart");
        addCustomFields(builder, customParams);
        for(ProductItem item : items) {
            builder.setAction(item.type + "_added");
            builder.setLabel(item.id);

            this.tracker.send(builder.build());
            this.logEvent("cart", item.type + "_added", item.id, -1L);
        }
    }

    /**
     * Same per-item pattern as the checkout call, under category "wish_list".
     */
    @Override
    public void trackAddToWishlist(List<ProductItem> items, Map<String, Object> customParams) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory("wish_list");
        addCustomFields(builder, customParams);
        for(ProductItem item : items) {
            builder.setAction(item.type + "_added");
            builder.setLabel(item.id);

            this.tracker.send(builder.build());
            this.logEvent("wish_list", item.type + "_added", item.id, -1L);
        }
    }

    /**
     * Sends category "registration", action "completed", with the search term as label.
     */
    @Override
    public void trackSearch(String searchTerm, Map<String, Object> customParams) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory("registration");
        builder.setAction("completed");
        builder.setLabel(searchTerm);
        addCustomFields(builder, customParams);

        this.tracker.send(builder.build());
        this.logEvent("registration", "completed", searchTerm, -1L);
    }

    /**
     * Category, action and label come from prefix, productName and screenName; productNumber is
     * not sent.
     */
    @Override
    public void trackAddToCart(String productNumber, String prefix, String productName, String screenName, Map<String, Object> customParams) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory(prefix);
        builder.setAction(productName);
        builder.setLabel(screenName);

        addCustomFields(builder, customParams);

        this.tracker.send(builder.build());
        this.logEvent(prefix, productName, screenName, -1L);
    }

    /**
     * Sends no hit; only a warning is logged.
     */
    @Override
    public void setLocation(Double lat, Double lng, String name, String geoPointIdentifier, Double distance, Boolean geoPointRead, String geoPointLabels) {
        AppLogger.warning(trackerName2, "initiatedCheckout event is not implemented.", true);
    }

    @Override
    public void trackLike(String channel, String productNumber, String productName, String shopNumber, Map<String, Object> customParams) {
        // Each social hit takes the fixed network, the shop number as its action and the product
        // number as its target. The channel and product name are not sent.
        HitBuilders.SocialBuilder builder = new HitBuilders.SocialBuilder();
        builder.setNetwork("invite");
        builder.setAction(shopNumber);
        builder.setTarget(productNumber);
        addCustomFields(builder, customParams);

        this.tracker.send(builder.build());
        this.logEvent("invite", shopNumber, productNumber, -1L);
    }

    /**
     * Same social-hit shape as trackLike, with network "like".
     */
    @Override
    public void trackCompletedRegistration(String channel, String productNumber, String productName, String shopNumber, Map<String, Object>customParams) {
        HitBuilders.SocialBuilder builder = new HitBuilders.SocialBuilder();
        builder.setNetwork("like");
        builder.setAction(shopNumber);
        builder.setTarget(productNumber);
        addCustomFields(builder, customParams);

        this.tracker.send(builder.build());
        this.logEvent("like", shopNumber, productNumber, -1L);
    }

    /**
     * Same social-hit shape as trackLike, with network "share".
     */
    @Override
    public void trackOpenedFromPushNotification(String channel, String productNumber, String productName, String shopNumber, Map<String, Object> customParams) {
        HitBuilders.SocialBuilder builder = new HitBuilders.SocialBuilder();
        builder.setNetwork("share");
        builder.setAction(shopNumber);
        builder.setTarget(productNumber);
        addCustomFields(builder, customParams);

        this.tracker.send(builder.build());
        this.logEvent("share", shopNumber, productNumber, -1L);
    }

    /**
     * Sends an event carrying only category "opened_from_push_notification" and the custom fields;
     * the log shows null action and label.
     */
    @Override
    public void setCustomParams(Map<String, Object> customParams) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory("opened_from_push_notification");
        addCustomFields(builder, customParams);

        this.tracker.send(builder.build());
        this.logEvent("opened_from_push_notification", null, null, -1L);
    }

    /**
     * "&cd" is set on the tracker, not the builder, so this screen name also stays on every later
     * hit until replaced. mediaType, shopTitle and success are not sent.
     */
    @Override
    public void trackLogin(String mediaType, String shopTitle, String screenName, String success, Map<String, Object> customParams) {
        this.tracker.set("&cd", screenName);
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        addCustomFields(builder, customParams);

        this.tracker.send(builder.build());
        AppLogger.verbose(trackerName2, "logPageView. setScreenName to: " + screenName, true);
    }

    /**
     * Sends category and action "login", with the price string as label.
     */
    @Override
    public void trackInvite(String price, Map<String, Object> customParams) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory("login");
        builder.setAction("login");
        builder.setLabel(price);
        addCustomFields(builder, customParams);

        this.tracker.send(builder.build());
        this.logEvent("login", "login", price, -1L);
    }

    @Override
    public void trackPurchase(String transactionId, String affiliation, Double revenueGross, Double revenueNet, Double tax,
                              Double shipping, Double shippingTax, String currency, String coupons,
                              List<CouponItem> couponItems, List<ProductItem> itemsUntaxed, Map<String, Object> customParams) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory("purchase");
        // Revenue and shipping follow useNetPrices: when false, revenueGross and shipping are
        // used; when true, revenueNet and shippingTax. Tax is sent either way. With revenueGross
        // 119.0 and revenueNet 100.0, gross mode reports 119.0.
        builder.setProductAction(new ProductAction("purchase").setTransactionId(transactionId)
                .setTransactionAffiliation(affiliation)
                .setTransactionRevenue(!this.useNetPrices
                        ? revenueGross.doubleValue()
                        : revenueNet.doubleValue()).setTransactionTax(tax.doubleValue())
                .setTransactionShipping(!this.useNetPrices ? shipping : shippingTax));

        addCustomFields(builder, customParams);

        // Products are built first and then added in list order; category, quantity and brand are
        // set only when present.
        List<Product> products = new ArrayList<>();
        for (ProductItem item : itemsUntaxed) {
            Product product = new Product();
            if (item.categoryName != null) {
                product.setCategory(item.categoryName);
            }
            // Item price follows the same switch as revenue: priceNet in net mode, priceGross
            // otherwise.
            product.setPrice((useNetPrices ? item.priceNet : item.priceGross).doubleValue());
            product.setId(item.id);
            product.setName(item.name);
            if (item.quantity != null) {
                product.setQuantity(item.quantity.intValue());
            }
            if (item.brand != null) {
                product.setBrand(item.brand);
            }
            products.add(product);
        }

        for(Product product : products) {
            builder.addProduct(product);
        }
        // Currency is set on the tracker before the send, so it applies to this hit and stays for
        // later ones.
        this.tracker.set("&cu", currency);
        this.tracker.send(builder.build());
        this.logEvent("purchase", "purchase", null, -1L);
    }

    /**
     * Sends category "search"; the action is "<contentName>_searched" only when contentName is
     * non-null (e.g. "shoes" gives "shoes_searched"), and screenName becomes the label when
     * present.
     */
    @Override
    public void trackCustomEvent(String screenName, Boolean contentView, String contentName, Map<String, Object> customParams) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory("search");

        if(contentName != null) {
            builder.setAction(contentName + "_searched");
        }

        if(screenName != null) {
            builder.setLabel(screenName);
        }

        addCustomFields(builder, customParams);

        this.tracker.send(builder.build());
        this.logEvent("search", null, null, -1L);
    }

    @Override
    public void trackTiming(String timingCategory, String timingName, String timingLabel, Long timingDuration, Map<String, Object> customParams) {
        // Timing fields are set as raw parameters: "&utc" category, "&utv" the joined label and
        // name, "&utt" the duration as decimal text.
        HitBuilders.TimingBuilder builder = new HitBuilders.TimingBuilder();
        builder.set("&utc", timingCategory);
        builder.set("&utv", TrackingUtils.joinPath(timingLabel, timingName));
        builder.set("&utt", Long.toString(timingDuration));

        addCustomFields(builder, customParams);

        this.tracker.send(builder.build());
        // The duration is logged as the event value, unlike other events which log -1.
        this.logEvent(timingCategory, TrackingUtils.joinPath(timingLabel, timingName), null, timingDuration);
    }

    /**
     * Campaign parameters are parsed from the given url onto a screen-view hit, which is then
     * sent.
     */
    @Override
    public void setUserId(String url) {
        HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder();
        screenViewBuilder.setCampaignParamsFromUrl(url);

        this.tracker.send(screenViewBuilder.build());
        AppLogger.verbose(trackerName2, "Set campaign with url: " + url);
    }

    @Override
    public void setCampaign(String screenName) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        // "&sc"="start" marks this hit as starting a new session. The screen name is set on the
        // tracker before the send, so it applies to this hit too.
        builder.set("&sc", "start");
        this.tracker.set("&cd", screenName);
        this.tracker.send(builder.build());

        AppLogger.verbose(trackerName2, "setSessionStart for name: " + screenName, true);
    }

    @Override
    public void trackTimedEvent(String userId, Double gmobT, String gmobI) {
        // Sends nothing; the user id is attached to the tracker and carried by every later hit.
        this.tracker.set("&uid", userId);
        AppLogger.verbose(trackerName2, "setUserId for userId: " + userId, true);
    }

    /**
     * The four intro-slider calls differ only in the action string passed on.
     */
    @Override
    public void trackUserTiming(int index, boolean ready) {
        this.sendIntroSlideEvent("introslider_show", index, ready);
    }

    @Override
    public void setIntroSliderState(int index, boolean ready) {
        this.sendIntroSlideEvent("introslider_skip", index, ready);
    }

    @Override
    public void setSessionStart(int index, boolean ready) {
        this.sendIntroSlideEvent("introslider_next", index, ready);
    }

    @Override
    public void setSessionEnd(int index, boolean ready) {
        this.sendIntroSlideEvent("introslider_prev", index, ready);
    }

    /**
     * The int index widens to long and becomes the event value; ready sets the non-interaction
     * flag. trackUserTiming(2, true) sends "IntroSlider"/"introslider_show" with value 2 as a
     * non-interaction hit.
     */
    private void sendIntroSlideEvent(String action, long index, boolean ready) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory("IntroSlider");
        builder.setAction(action);
        builder.setValue(index);
        builder.setNonInteraction(ready);
        this.tracker.send(builder.build());
        this.logEvent("IntroSlider", action, null, index);
    }

    /**
     * Callers pass -1 as value for events that carry no value.
     */
    private void logEvent(String category, String action, String label, long value) {
        AppLogger.verbose(trackerName2, "Logged Event\n" +
                "category: " + category + "\n" +
                "action: " + action + "\n" + "label: " + label + "\n" +
                "value: " + value, true);
    }
}
