/*
 * Turns the shared tracker calls into Firebase Analytics events. Each method builds its parameters
 * in a Bundle from `FirebaseChecker.newBundle`. Net or gross amounts are chosen by `useNetPrices`,
 * which is fixed in the constructor. The method then passes the event to `sendEvent`, which
 * forwards it to the injected `FirebaseAnalytics` instance and writes a debug log line. Several
 * overrides have empty bodies, so those calls produce no event at all.
 */
package com.telbero.android.lib.controller.tracking.firebase;

import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.tracking.TrackerBase;
import com.telbero.android.tracking.event.CouponItem;
import com.telbero.android.tracking.event.ProductItem;

import java.util.List;
import java.util.Map;

public final class FirebaseEventTracker extends TrackerBase {
	private String tag = getClass().getSimpleName();
	private FirebaseChecker checker;
	/**
	 * Supplied by the caller; every event in this class reaches Firebase through this instance in
	 * `sendEvent`.
	 */
	private FirebaseAnalytics analytics;
	
	/**
	 * constructor for the tracker
	 *
	 * @param identifier identifier for which tracker
	 * @param useNetprice if tracker should use net price instead of gross price
	 * @param customData Map with parameters
	 * @param eventLogger The firebase event logger.
	 * @param checker FirebaseChecker instance
	 */
	public FirebaseEventTracker(final String identifier, final Boolean useNetprice, final Map<String, Object> customData, FirebaseAnalytics eventLogger, final FirebaseChecker checker) {
		super(identifier, customData);
		this.checker = checker;
		// A null flag counts as false, so gross prices are used unless net prices are asked for
		// explicitly.
		this.useNetPrices = useNetprice != null && useNetprice;
		analytics = eventLogger;
	}

	/**
	 * Sends `add_payment_info` with no parameters; the success flag, the payment type and the
	 * custom params are all dropped.
	 */
	@Override
	public final void trackPageView(final Boolean successful, final String paymentInfoType, final Map<String, Object> customParams) {
		sendEvent("add_payment_info", (Bundle) null);
	}

	/**
	 * Sends one `add_to_cart` event per cart item, so two items give two events and an empty list
	 * sends nothing.
	 */
	@Override
	public final void trackInitiatedCheckout(final List<ProductItem> cart, final Map<String, Object> customParams) {
		// add_to_cart
		for (ProductItem pi : cart) {
			Bundle parameters = FirebaseChecker.newBundle();

			parameters.putString("item_id", pi.id);                                 // code
			parameters.putString("item_name", pi.name);                           // name
			parameters.putString("item_category", pi.categoryId);                   // category
			// `longValue` truncates, so a quantity of 2.5 is sent as 2.
			parameters.putLong("quantity", pi.quantity.longValue());                            // quantity
			parameters.putString("currency", pi.currency);                          // currency

			// The unit price is sent as it is and is not multiplied by quantity.
			if (useNetPrices) {
				parameters.putDouble("price", pi.priceNet);               // price (net)
			} else {
				parameters.putDouble("price", pi.priceGross);             // price (gross)
			}

			sendEvent("add_to_cart", parameters);
		}
	}

	/**
	 * Works like the cart loop, one `add_to_wishlist` event per item, but without a quantity.
	 */
	@Override
	public final void trackAddToWishlist(final List<ProductItem> wishList, final Map<String, Object> customParams) {
		// add_to_wishlist
		for (ProductItem wi: wishList) {
			Bundle parameters = FirebaseChecker.newBundle();

			parameters.putString("item_id", wi.id);                                 // code
			parameters.putString("item_name", wi.name);                           // name
			parameters.putString("item_category", wi.categoryId);                   // category
			parameters.putString("currency", wi.currency);                          // currency
			if (useNetPrices) {
				parameters.putDouble("price", wi.priceNet);               // price (net)
			} else {
				parameters.putDouble("price", wi.priceGross);             // price (gross)
			}

			sendEvent("add_to_wishlist", parameters);
		}
	}

	/**
	 * Sends `sign_up`, passing the registration method as `sign_up_method`.
	 */
	@Override
	public final void trackSearch(final String registrationMethod, final Map<String, Object> customParams) {
		// sign_up
		Bundle parameters = FirebaseChecker.newBundle();

		parameters.putString("sign_up_method", registrationMethod);

		sendEvent("sign_up", parameters);
	}

	/**
	 * The event name comes from the caller; only category and action are sent, while label and
	 * custom params are left out.
	 */
	@Override
	public final void trackAddToCart(final String eventName, final String category, final String action, final String label, final Map<String, Object> customParams) {
		Bundle parameters = FirebaseChecker.newBundle();

		parameters.putString("category", category);
		parameters.putString("action", action);

		sendEvent(eventName, parameters);
	}

	/**
	 * Sends `begin_checkout`; the payment method goes out as `transaction_id`, and delivery
	 * method, step number and new-customer flag are not sent.
	 */
	@Override
	public final void setLocation(final Double cartNetValue, final Double cartGrossValue, final String deliveryMethod, final String paymentMethod, final Double stepNo, final Boolean newCustomer, final String orderCurrency) {
		// begin_checkout
		Bundle parameters = FirebaseChecker.newBundle();

		parameters.putString("transaction_id", paymentMethod);
		parameters.putString("currency", orderCurrency);

		// With gross 119.0 and net 100.0, the value is 119.0 unless net prices were chosen, in
		// which case it is 100.0.
		double value = (!useNetPrices ? cartGrossValue : cartNetValue);

		parameters.putDouble("value", value);

		sendEvent("begin_checkout", parameters);
	}

	/**
	 * Sends an `invite` event with type, name and network taken from the arguments.
	 */
	@Override
	public final void trackLike(final String category, final String action, final String eventLabel, final String network, final Map<String, Object> customParams) {
		// invite
		Bundle parameters = FirebaseChecker.newBundle();

		parameters.putString("type", category);
		parameters.putString("", action);
		parameters.putString("name", eventLabel);
		parameters.putString("network", network);

		sendEvent("invite", parameters);
	}

	/**
	 * Sends a `like` event with the same parameter layout as the invite event.
	 */
	@Override
	public final void trackCompletedRegistration(final String category, final String action, final String label, final String network, final Map<String, Object> customParams) {
		// like
		Bundle parameters = FirebaseChecker.newBundle();

		parameters.putString("type", category);
		parameters.putString("", action);
		parameters.putString("name", label);
		parameters.putString("network", network);

		sendEvent("like", parameters);
	}

	/**
	 * Sends `login` with no parameters; the login type is not forwarded.
	 */
	@Override
	public final void trackInvite(final String loginType, final Map<String, Object> customParams) {
		// login
		sendEvent("login", (Bundle) null);
	}

	/**
	 * Sends `opened_from_push_notification` with no parameters; custom params are ignored.
	 */
	@Override
	public final void setCustomParams(final Map<String, Object> customParams) {
		sendEvent("opened_from_push_notification", (Bundle) null);
	}

	@Override
	public final void trackLogin(String type, final String category, final String action, final String eventLabel, final Map<String, Object> customParams) {
		Bundle parameters = FirebaseChecker.newBundle();

		// Switching on a null String throws a NullPointerException, so a null type is mapped to ""
		// and falls through to `select_content`.
		if (type == null) {
			type = "";
		}

		// For type "product", action "A1" and label "Shirt", this sends `view_item` with `item_id`
		// A1 and `item_name` Shirt. Type "category" sends `view_item_list`, and any other type
		// sends `select_content`.
		switch (type) {
			case "category":
				parameters.putString("item_category", action);                          // category
				// view_item_list
				sendEvent("view_item_list", parameters);
				break;
			case "product":
				parameters.putString("item_id", action);                                // action  ---> possible code for item_id
				parameters.putString("item_name", eventLabel);                        // name
				// view_item
				sendEvent("view_item", parameters);
				break;
			default:
				parameters.putString("item_id", action);                                // action
				parameters.putString("content_type", category);
				// select_content
				sendEvent("select_content", parameters);
				break;
		}
	}

	/**
	 * Sends `ecommerce_purchase` on every call; this tracker keeps no record of transaction ids,
	 * so a repeated id is sent again.
	 */
	@Override
	public final void trackPurchase(final String transactionId, final String orderState, final Double grossRevenue, final Double netRevenue,
								  final Double tax, final Double shipping, final Double netShipping, final String currency,
								  final String products, final List<CouponItem> coupons, final List<ProductItem> checkout, final Map<String, Object> customParams) {
		// purchase
		Bundle parameters = FirebaseChecker.newBundle();

		parameters.putString("transaction_id", transactionId);
		parameters.putString("currency", currency);
		parameters.putDouble("tax", tax);
		// Shipping and value both follow `useNetPrices`, while tax is always sent as given. With
		// net prices, netRevenue 100 and netShipping 5 give value 100 and shipping 5.
		if (!useNetPrices) {
			parameters.putDouble("shipping", shipping);             // Netprice or Price
		} else {
			parameters.putDouble("shipping", netShipping);                   // Netprice or Price
		}
		if (!useNetPrices) {
			parameters.putDouble("value", grossRevenue);                  // Netprice or Price
		} else {
			parameters.putDouble("value", netRevenue);            // Netprice or Price
		}

		// Only the first coupon's code is sent; with no coupons the bundle has no `coupon` key.
		if (coupons.size() > 0) {
			CouponItem cpi = coupons.get(0);
			parameters.putString("coupon", cpi.code);
		}

		sendEvent("ecommerce_purchase", parameters);
	}

	/**
	 * Sends `search`, carrying only the search term when it is present; status and section are
	 * ignored, so a null term sends an empty bundle.
	 */
	@Override
	public final void trackCustomEvent(final String search, final Boolean status, final String section, final Map<String, Object> customParams) {
		// search
		Bundle parameters = FirebaseChecker.newBundle();

		if (search != null) {
			parameters.putString("search_term", search);
		}

		sendEvent("search", parameters);
	}

	/**
	 * Sends `share` with the action as `item_id` and the category as `content_type`.
	 */
	@Override
	public final void trackOpenedFromPushNotification(final String category, final String action, final String label, final String sku, final Map<String, Object> customParams) {
		// share
		Bundle parameters = FirebaseChecker.newBundle();

		parameters.putString("item_id", action);
		parameters.putString("content_type", category);

		sendEvent("share", parameters);
	}

	/**
	 * Sends `user_timing`, putting the interval as a long under `value` and the label under
	 * `name`.
	 */
	@Override
	public final void trackTiming(final String category, final String action, final String label, final Long interval, final Map<String, Object> customParams) {
		// user_timing
		Bundle parameters = FirebaseChecker.newBundle();

		parameters.putString("category", category);
		parameters.putString("action", action);
		parameters.putString("name", label);
		parameters.putLong("value", interval);

		sendEvent("user_timing", parameters);
	}

	/**
	 * Single exit point for all events. The bundle may be null for events that have no parameters.
	 */
	private void sendEvent(String event, Bundle params) {
		analytics.logEvent(event, params);

		String logMessage = "Log Event: \n" + event;
		// Events sent without parameters log only the event name.
		if(params != null) {
			logMessage = logMessage + "\n with parameters: " + params.toString();
		}

		AppLogger.debug(tag, logMessage);
	}

	/**
	 * List data is not tracked by this tracker.
	 */
	@Override
	public final void setCustomValues(final List<Map<String, Object>> list, final List<Map<String, Object>> list1) {

	}

	/**
	 * Reads the `utm_source`, `utm_medium` and `utm_campaign` query parameters from the campaign
	 * URL. A query of `utm_source=news&utm_medium=mail` sends `campaign_details` with source news
	 * and medium mail, and no campaign key.
	 */
	@Override
	public final void setUserId(final String campaignUrl) {
		// utm_source=SOURCE&utm_medium=MEDIUM&utm_campaign=NAME
		final Uri uri = Uri.parse(campaignUrl);

		String source = uri.getQueryParameter("utm_source");
		String medium = uri.getQueryParameter("utm_medium");
		String campaignName = uri.getQueryParameter("utm_campaign");

		// The event is sent only if at least one of the three parameters is present; a URL without
		// any of them sends nothing.
		if (!((source == null) && (medium == null) && (campaignName == null))) {
			Bundle parameters = FirebaseChecker.newBundle();
			if (source != null) {
				parameters.putString("source", source);
			}
			if (medium != null) {
				parameters.putString("medium", medium);
			}
			if (campaignName != null) {
				parameters.putString("campaign", campaignName);
			}
			// campaign_details
			sendEvent("campaign_details", parameters);
		}
	}

	@Override
	public final void setCampaign(String code) {

	}

	/**
	 * Only the user id reaches Firebase; age and gender are ignored.
	 */
	@Override
	public final void trackTimedEvent(String userId, Double age, String gender) {
		analytics.setUserId(userId);
	}

	// The following functions are not logged
	@Override
	public final void trackUserTiming(final int state, final boolean enabled) {

	}

	@Override
	public final void setIntroSliderState(final int state, final boolean enabled) {

	}

	@Override
	public final void setSessionStart(final int state, final boolean enabled) {

	}

	@Override
	public final void setSessionEnd(final int state, final boolean enabled) {

	}

	/**
	 * Nothing to flush, because each event is handed to `analytics` as soon as it is built.
	 */
	@Override
	public final void flush() {

	}
}
