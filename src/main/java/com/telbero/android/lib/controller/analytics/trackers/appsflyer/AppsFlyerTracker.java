/*
 * Wraps the AppsFlyer SDK behind the TrackerBase interface so that shared tracking calls become
 * AppsFlyer in-app events. getInstance builds one process-wide instance, and its constructor
 * registers the dev key and starts session tracking before any event is sent. Most overrides fill
 * a fresh HashMap with af_ keys taken from their arguments, pass it with the application context
 * to AppsFlyerLib.trackEvent, then write a verbose log line. The useNetPrices flag, fixed at
 * construction, decides for every price and revenue whether the net or the gross figure is sent.
 * Several overrides have empty bodies, so calls to them send nothing.
 */
package com.telbero.android.lib.controller.analytics.trackers.appsflyer;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.tracking.TrackerBase;
import com.telbero.android.tracking.TrackingUtils;
import com.telbero.android.tracking.event.CouponItem;
import com.telbero.android.tracking.event.ProductItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AppsFlyer tracker.
 */
public class AppsFlyerTracker extends TrackerBase {


	/**  AppsFlyer SDK DEV Key */
	private String appsFlyerKey;

	/**  AppsFlyer SDK */
	private AppsFlyerLib appsFlyer;

	/**  Singleton Instance */
	private static AppsFlyerTracker instance;


	/**
	 * Set once in the constructor from the runtime class name and used as the tag of every
	 * instance log line. The static getInstance cannot read it, so its warning uses a literal tag
	 * instead.
	 */
	private String tag;

	/**
	 * The constructor.
	 */
	private AppsFlyerTracker(final String identifier,
	                         final String appsFlyerKey,
	                         final Boolean useNetPrices,
	                         final Map<String, Object> customParams) {
		super(identifier, customParams);
		this.tag = this.getClass().getSimpleName();

		// A null flag counts as false, so a caller that passes nothing gets gross prices and gross
		// revenue in every later event.
		this.useNetPrices = (useNetPrices != null && useNetPrices);

		this.appsFlyerKey = appsFlyerKey;
		// The SDK object is AppsFlyerLib's own shared instance, so every call through this tracker
		// drives the same SDK state.
		this.appsFlyer = AppsFlyerLib.getInstance();

		// The context passed to trackAppLaunch comes from a static accessor on
		// SGAbstractApplication, and every event method below reads it the same way.
		final Context context = SGAbstractApplication.getAppContext();

		// Checks the Google Play install referrer; the SDK is set up with the dev key before
		// tracking starts below.
		this.appsFlyer.trackAppLaunch(context, this.appsFlyerKey);

		// startTracking takes the Application object rather than a plain Context, so it is fetched
		// separately.
		final Application application = SGAbstractApplication.getApplicationInstance();

		// Sessions are then tracked through the application's activity lifecycle callbacks.
		this.appsFlyer.startTracking(application, this.appsFlyerKey);
	}


	/**
	 * Initializes the singleton instance for the AppsFlyer wrapper.
	 * Returns null if the tracker was initialized already.
	 */
	public static AppsFlyerTracker getInstance(final String identifier,
	                                           final String appsFlyerKey,
	                                           final Boolean useNetPrices,
	                                           final Map<String, Object> customParams) {
		// Stays null unless this call found no instance at the first check, which is how a repeat
		// call reports that the tracker already exists.
		AppsFlyerTracker tracker = null;

		// The unlocked check keeps calls made after setup off the lock. The second check inside
		// the lock stops two threads that both saw null from each running the constructor and
		// starting the SDK twice.
		if (instance == null) {
			synchronized (AppsFlyerTracker.class) {
				if (instance == null) {
					instance = new AppsFlyerTracker(identifier, appsFlyerKey, useNetPrices, customParams);
				}
			}

			// Assigned after the lock even when another thread built the instance while this one
			// waited, so every caller that saw null at the first check gets the same object back.
			tracker = instance;
		} else {
			// Any call made once the instance exists returns null, whatever arguments it passes,
			// and only logs this warning.
			AppLogger.warning("SGTrackingServiceAppsFlyer",
					"Tracker is initialized already. No new tracker will be initialized for identifier -> " +
							String.valueOf(identifier), true);
		}

		return tracker;
	}

	/**
	 * Not supported by this tracker.
	 */
	@Override
	public final void flush() {


	}

	/**
	 * Tracks the add payment info event with its success state.
	 */
	@Override
	public final void trackPageView(final Boolean success, final String pageType, final Map<String, Object> customParams) {
		Map<String, Object> eventValue = new HashMap<>();
		// A null success value is stored as-is, since HashMap accepts null values.
		eventValue.put("af_success", success);

		// Sends af_add_payment_info. Neither pageType nor customParams reaches the event.
		this.appsFlyer.trackEvent(SGAbstractApplication.getAppContext(), "af_add_payment_info", eventValue);

		AppLogger.verbose(this.tag, "af_add_payment_info success: " + success, true);

	}


	/**
	 * Tracks products added to the cart.
	 */
	@Override
	public final void trackInitiatedCheckout(final List<ProductItem> items,
	                                         final Map<String, Object> customParams) {


		// Sends one af_add_to_cart event per item, so an empty list sends nothing and a null list
		// throws before any event is sent.
		for (ProductItem item : items) {

			// When useNetPrices is true, net prices are sent; otherwise gross prices are sent.
			// Unboxing a null price throws.
			final double price = this.useNetPrices ? item.priceNet : item.priceGross;


			// A new map is made for each item, so keys from one item never carry over into the
			// next event.
			Map<String, Object> eventValue = new HashMap<>();
			eventValue.put("af_price", price);
			eventValue.put("af_currency", item.currency);
			eventValue.put("af_content_type", item.type);
			// The content id joins the item id and name through TrackingUtils.joinPath, and the
			// same call is repeated for the log line below.
			eventValue.put("af_content_id", TrackingUtils.joinPath(item.id, item.name));
			// quantity
			if (item.quantity != null) {
				// The quantity key is left out entirely when the item has none, rather than sent
				// as null.
				eventValue.put("af_quantity", item.quantity);
			}


			this.appsFlyer.trackEvent(SGAbstractApplication.getAppContext(), "af_add_to_cart", eventValue);


			AppLogger.verbose(this.tag, "af_add_to_cart" + " price: " + price + " contentType: " + item.type + " contentId: " + TrackingUtils.joinPath(item.id, item.name), true);
		}
	}


	/**
	 * Track add to wishlist.
	 */
	@Override
	public final void trackAddToWishlist(final List<ProductItem> items,
	                                     final Map<String, Object> customParams) {

		// Follows the same per-item flow as the cart loop above, but sends af_add_to_wishlist and
		// adds no quantity key.
		for (ProductItem item : items) {

			// Uses the same net or gross pick as the cart events, so a null price on the chosen
			// side throws while unboxing.
			final double price = this.useNetPrices ? item.priceNet : item.priceGross;

			Map<String, Object> eventValue = new HashMap<>();
			eventValue.put("af_price", price);
			eventValue.put("af_currency", item.currency);
			eventValue.put("af_content_type", item.type);
			eventValue.put("af_content_id", TrackingUtils.joinPath(item.id,
					item.name));


			this.appsFlyer.trackEvent(SGAbstractApplication.getAppContext(), "af_add_to_wishlist", eventValue);

			AppLogger.verbose(this.tag, "af_add_to_wishlist" + " price: " + price + " contentType: " + item.type + " contentId: " + TrackingUtils.joinPath(item.id, item.name), true);
		}
	}


	/**
	 * Tracks a completed registration.
	 */
	@Override
	public final void trackSearch(final String query,
	                              final Map<String, Object> customParams) {

		Map<String, Object> eventValue = new HashMap<>();
		// The query string is sent as the registration method of an af_complete_registration
		// event, and customParams is not used.
		eventValue.put("af_registration_method", query);

		this.appsFlyer.trackEvent(SGAbstractApplication.getAppContext(), "af_complete_registration", eventValue);

		AppLogger.verbose(this.tag, "af_complete_registration registrationMethod: " + query, true);
	}

	/**
	 * Tracks a custom event.
	 */
	@Override
	public final void trackAddToCart(final String eventAction,
	                                 final String eventCategory,
	                                 final String eventLabel,
	                                 final String eventValue,
	                                 final Map<String, Object> customParams) {

		// The event name comes straight from eventAction, so the caller chooses it. Category and
		// label are joined into the content type, and the eventValue string becomes the content
		// id.
		Map<String, Object> eventValues = new HashMap<>();
		eventValues.put("af_content_type", TrackingUtils.joinPath(eventCategory, eventLabel));
		eventValues.put("af_content_id", eventValue);

		this.appsFlyer.trackEvent(SGAbstractApplication.getAppContext(), eventAction, eventValues);

		AppLogger.verbose(this.tag, "Log custom event. eventName: " + eventAction);

	}


	/**
	 * Tracks an initiated checkout.
	 */
	@Override
	public final void setLocation(final Double priceNet,
	                              final Double priceGross,
	                              final String contentType,
	                              final String contentId,
	                              final Double quantity,
	                              final Boolean paymentAvailable,
	                              final String currency) {

		// Unboxes the chosen Double, so a null on the selected side throws. For example, with
		// useNetPrices false, priceGross 19.99 and priceNet null, af_price is 19.99 and nothing
		// throws, because priceNet is never evaluated.
		final double price = this.useNetPrices ? priceNet : priceGross;

		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("af_price", price);

		// Each optional key below is added only when its argument is non-null, so AppsFlyer
		// receives just the fields the caller supplied.
		if (contentType != null) {
			eventValue.put("af_content_type", contentType);
		}
		if (contentId != null) {
			eventValue.put("af_content_id", contentId);
		}

		if (quantity != null) {
			// The Double quantity is truncated toward zero, so 2.7 is sent as 2.
			eventValue.put("af_quantity", quantity.intValue());
		}

		if (paymentAvailable != null) {
			eventValue.put("af_payment_info_available", paymentAvailable);
		}

		if (currency != null) {
			eventValue.put("af_currency", currency);
		}

		this.appsFlyer.trackEvent(SGAbstractApplication.getAppContext(), "af_initiated_checkout", eventValue);

		AppLogger.verbose(this.tag, "af_initiated_checkout" + " contentType: " + contentType + " contentId: " + contentId, true);
	}

	/**
	 * Tracks an invite.
	 */
	@Override
	public final void trackLike(final String method, final String objectId,
	                            final String objectName, final String screenClass,
	                            Map<String, Object> customParams) {

		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("af_content_type", method);
		eventValue.put("af_description", TrackingUtils.joinPath(objectId, objectName));
		// screenClass is stored under the network key from AppsFlyerKeys, while objectId and
		// objectName are joined into the description.
		eventValue.put(AppsFlyerKeys.network, screenClass);

		// Sends af_invite, and customParams is not used.
		this.appsFlyer.trackEvent(SGAbstractApplication.getAppContext(), "af_invite", eventValue);

		AppLogger.verbose(this.tag, "af_invite" + " type: " + method + " id: " + objectId, true);
	}


	/**
	 * Tracks a like.
	 */
	@Override
	public final void trackCompletedRegistration(final String method,
	                                             final String objectId,
	                                             final String objectName,
	                                             final String screenClass,
	                                             final Map<String, Object> customParams) {


		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("af_content_type", method);
		eventValue.put("af_description", TrackingUtils.joinPath(objectId, objectName));
		eventValue.put(AppsFlyerKeys.network, screenClass);


		// The event name is AppsFlyerKeys.like, and the map carries the same three keys as the
		// af_invite event above.
		this.appsFlyer.trackEvent(SGAbstractApplication.getAppContext(), AppsFlyerKeys.like, eventValue);

		AppLogger.verbose(this.tag, AppsFlyerKeys.like + " type: " + method + " id: " + objectId, true);

	}

	/**
	 * Tracks a login.
	 */
	@Override
	public final void trackInvite(final String method, final Map<String, Object> customParams) {

		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("af_content_type", method);


		// Sends af_login with the method as its content type. The log line below does not include
		// the method.
		this.appsFlyer.trackEvent(SGAbstractApplication.getAppContext(), "af_login", eventValue);

		AppLogger.verbose(this.tag, "af_login", true);
	}

	/**
	 * Track push notification.
	 */
	@Override
	public final void setCustomParams(final Map<String, Object> customParams) {

		// The map stays empty and customParams is ignored, so af_opened_from_push_notification is
		// sent with no parameters.
		Map<String, Object> eventValue = new HashMap<>();

		this.appsFlyer.trackEvent(SGAbstractApplication.getAppContext(), "af_opened_from_push_notification", eventValue);

		AppLogger.verbose(this.tag, "af_opened_from_push_notification", true);
	}


	/**
	 * Tracks a content view.
	 */
	@Override
	public final void trackLogin(final String method, final String eventLabel,
	                             final String objectId,
	                             final String objectName,
	                             final Map<String, Object> customParams) {

		Map<String, Object> eventValue = new HashMap<>();
		// eventLabel becomes the content type and method is not sent. objectId and objectName are
		// joined into the content id of the af_content_view event.
		eventValue.put("af_content_type", eventLabel);
		eventValue.put("af_content_id", TrackingUtils.joinPath(objectId, objectName));


		this.appsFlyer.trackEvent(SGAbstractApplication.getAppContext(), "af_content_view", eventValue);

		AppLogger.verbose(this.tag, "af_content_view" + " contentType: " + eventLabel + " contentId: " + TrackingUtils.joinPath(objectId, objectName), true);
	}


	/**
	 * Sends one af_purchase event. It does not read orderLabel, shipping, tax, discount, coupons
	 * or customParams1, while the String parameter named customParams becomes the content type
	 * when present.
	 */
	@Override
	public final void trackPurchase(final String orderNumber,
	                                final String orderLabel,
	                                final Double revenueGross,
	                                final Double revenueNet,
	                                final Double shipping,
	                                final Double tax,
	                                final Double discount,
	                                final String currency,
	                                final String customParams,
	                                final List<CouponItem> coupons,
	                                final List<ProductItem> items,
	                                final Map<String, Object> customParams1) {

		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("af_content_id", orderNumber);
		eventValue.put("af_currency", currency);
		if (customParams != null) {
			eventValue.put("af_content_type", customParams);
		}


		// Counts list entries, not units, so two items that each have quantity 3 give af_quantity
		// 2. A null items list throws here.
		eventValue.put("af_quantity", items.size());

		// The revenue is picked by the same net or gross rule as the other events. A null pick
		// throws when unboxed.
		final double value = !this.useNetPrices ? revenueGross : revenueNet;

		eventValue.put("af_revenue", value);

		this.appsFlyer.trackEvent(SGAbstractApplication.getAppContext(), "af_purchase", eventValue);

		AppLogger.verbose(this.tag, "logPurchase value: " + value + " type: " + customParams, true);
	}

	/**
	 * Tracks a search.
	 */
	@Override
	public final void trackCustomEvent(final String customEvent,
	                                   final Boolean success,
	                                   final String searchQuery,
	                                   final Map<String, Object> customParams) {

		Map<String, Object> eventValue = new HashMap<>();
		// customEvent is sent as the search string and searchQuery as the content type, and each
		// key is skipped when its argument is null.
		if (customEvent != null) {
			eventValue.put("af_search_string", customEvent);
		}
		if (success != null) {
			eventValue.put("af_success", success);
		}

		if (searchQuery != null) {
			eventValue.put("af_content_type", searchQuery);
		}

		this.appsFlyer.trackEvent(SGAbstractApplication.getAppContext(), "af_search", eventValue);

		AppLogger.verbose(this.tag, "af_search" + " contentType: " + searchQuery + " query: " + customEvent, true);
	}

	/***
	 * Tracks a share.
	 */
	@Override
	public final void trackOpenedFromPushNotification(final String contentType,
	                                                  final String contentId,
	                                                  final String contentName, String numvisit,
	                                                  final Map<String, Object> customParams) {

		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("af_content_type", contentType);
		// contentId and contentName are joined into the description, and numvisit is stored under
		// the network key of the af_share event.
		eventValue.put("af_description", TrackingUtils.joinPath(contentId, contentName));
		eventValue.put(AppsFlyerKeys.network, numvisit);


		this.appsFlyer.trackEvent(SGAbstractApplication.getAppContext(), "af_share", eventValue);

		AppLogger.verbose(this.tag, "af_share" + " type: " + contentType + " id: " + contentId, true);
	}

	/***
	 * Tracks a user timing.
	 */
	@Override
	public final void trackTiming(final String category,
	                              final String variable,
	                              final String variableValue,
	                              final Long timingInterval,
	                              final Map<String, Object> customParams) {

		Map<String, Object> eventValue = new HashMap<>();
		// Joins three parts by nesting joinPath: category with variable first, then that result
		// with variableValue.
		eventValue.put(AppsFlyerKeys.timingEventId, TrackingUtils.joinPath(TrackingUtils.joinPath(category, variable), variableValue));
		// The Long interval is stored as-is under the interval key, including when it is null.
		eventValue.put(AppsFlyerKeys.interval, timingInterval);

		this.appsFlyer.trackEvent(SGAbstractApplication.getAppContext(), AppsFlyerKeys.userTiming, eventValue);

		AppLogger.verbose(this.tag, AppsFlyerKeys.userTiming + " category-action: " + category + "-" + variable + " interval: " + timingInterval, true);
	}

	/***
	 * Not supported by this tracker.
	 */
	@Override
	public final void setCustomValues(final List<Map<String, Object>> customDimensions,
	                                  final List<Map<String, Object>> customMetrics) {
	}


	/***
	 * Tracks a campaign event with the given url.
	 */
	@Override
	public final void setUserId(final String userId) {

		Map<String, Object> eventValue = new HashMap<>();
		// The userId argument is sent under the url key of an event named by
		// AppsFlyerKeys.campaign.
		eventValue.put(AppsFlyerKeys.url, userId);

		this.appsFlyer.trackEvent(SGAbstractApplication.getAppContext(), AppsFlyerKeys.campaign, eventValue);

		AppLogger.verbose(this.tag, AppsFlyerKeys.campaign + " url: " + userId, true);
	}

	/***
	 * Not supported by this tracker.
	 */
	@Override
	public final void setCampaign(final String campaignParamKey) {
		// Not implemented
	}

	/**
	 * This override and the four below have empty bodies, so their calls return without sending
	 * anything.
	 */
	@Override
	public final void trackUserTiming(final int debug, final boolean customParams) {
	}

	@Override
	public final void trackTimedEvent(final String event, final Double quantity, final String label) {
	}

	@Override
	public final void setSessionStart(final int debugLevel, final boolean enable) {
	}

	@Override
	public final void setSessionEnd(final int debugLevel, final boolean enable) {
	}

	@Override
	public final void setIntroSliderState(final int debugLevel, final boolean enable) {
	}
}
