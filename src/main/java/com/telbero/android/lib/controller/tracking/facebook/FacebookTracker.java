package com.telbero.android.lib.controller.tracking.facebook;

import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.telbero.android.app.AppRegistry;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.push.FacebookPushHelper;
import com.telbero.android.tracking.BaseTracker;
import com.telbero.android.tracking.TrackingUtils;
import com.telbero.android.tracking.event.CouponItem;
import com.telbero.android.tracking.event.ProductItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;

/** facebook tracking wrapper
 */
public class FacebookTracker extends BaseTracker {
	//<editor-fold desc="Class Members and Constructor">
//---------------------------------------Singleton----------------------------------------
	private static FacebookTracker instance = null;

	public static FacebookTracker create(final String identifier, final Boolean useNetprice, final Map<String, Object> params) {
		if (instance == null) {
			synchronized (FacebookTracker.class) {
				if (instance == null) {
					instance = new FacebookTracker(identifier, useNetprice, params);
				}
			}
			return instance;
		}

		AppLogger.warning("SGTrackingServiceFacebook", "Tracker is initialized already. No new tracker will be initialized for identifier -> " + identifier, true);
		return null;
	}
//------------------------------------------------------------------------------------------------------

	private String tag = getClass().getSimpleName();

	private AppEventsLogger eventLogger;

	private List<String> loggedPurchaseIds;

	/** Constructor
	 *
	 * @param identifier tracker identifier
	 * @param useNetprice boolean value if net price should be used
	 * @param customData Map with parameters
	 */
	private FacebookTracker(final String identifier, final Boolean useNetprice, final Map<String, Object> customData) {
		super(identifier, customData);
		if (!FacebookSdk.isInitialized()) {
			FacebookSdk.sdkInitialize(SGAbstractApplication.getAppContext());

			AppLogger.warning(tag, "Initializing FacebookSdk.", true);
		}
		useNetPrices = useNetprice != null && useNetprice;
		// Transaction ids of purchases that were logged already
		loggedPurchaseIds = new ArrayList<>();
		// Init facebook
		AppEventsLogger.activateApp(SGAbstractApplication.getApplicationInstance());
		// Facebook is up: a saved push id it has not confirmed yet is sent again
		FacebookPushHelper.syncRegistrationId();
		// Create a logger event
		eventLogger = AppEventsLogger.newLogger(SGAbstractApplication.getAppContext());
		// Activate the Logger.
		eventLogger.logEvent("fb_mobile_activate_app", null);
	}

	@Override
	public final void release() {
		instance = null;
	}
	//</editor-fold>

	//<editor-fold desc="Business Tracking Methods">

	@Override
	public final void flush() {
		// activates app event logging for the application
		AppEventsLogger.activateApp(SGAbstractApplication.getApplicationInstance());
	}

	/**
     * Log the user entering payment info
     *
     * @param successful boolean value if the payment info was entered successfully
     * @param paymentInfoType the type of the payment info (not used)
     * @param params custom parameters (not used)
     */
	@Override
	public final void trackPageView(final Boolean successful, final String paymentInfoType, final Map<String, Object> params) {
		Bundle parameters = new Bundle();
		parameters.putInt("fb_success", successful ? 1 : 0);

		eventLogger.logEvent("fb_mobile_add_payment_info", parameters);

		AppLogger.verbose(tag, "fb_mobile_add_payment_info success: " + successful, true);
	}

	/**
     * @param preCartItems list of products what should be tracked
     * @param params custom parameters (not used)
     */
	@Override
	public final void trackInitiatedCheckout(final List<ProductItem> preCartItems, final Map<String, Object> params) {
		for (ProductItem pi: preCartItems) {
			Bundle parameters = new Bundle();
			parameters.putString("fb_currency", pi.currency);       //currency
			parameters.putString("fb_content_type", pi.type);       //type
			parameters.putString("fb_content_id", pi.id);           //code

			if (pi.quantity != null) {
				parameters.putDouble("fb_num_items", pi.quantity);  //quantity
			}

			double price = useNetPrices ? pi.priceNet : pi.priceGross;       //price
			double value = price * ((pi.quantity != null) ? pi.quantity : 1d);
			eventLogger.logEvent("fb_mobile_add_to_cart", value, parameters);

			AppLogger.verbose(tag, "fb_mobile_add_to_cart price: " + value + " contentType: " + pi.type + " contentId: " + pi.id, true);
		}
	}

	/**
     * @param wishListItems list of products what should be tracked
     * @param params custom parameters (not used)
     */
	@Override
	public final void trackAddToWishlist(final List<ProductItem> wishListItems, final Map<String, Object> params) {
		for (ProductItem wi: wishListItems) {
			Bundle parameters = new Bundle();

			parameters.putString("fb_currency", wi.currency);    //currency
			parameters.putString("fb_content_type", wi.type);    //type
			parameters.putString("fb_content_id", wi.id);        //code

			double price = (useNetPrices ? wi.priceNet : wi.priceGross);   //price
			eventLogger.logEvent("fb_mobile_add_to_wishlist", price, parameters);

			AppLogger.verbose(tag, "fb_mobile_add_to_wishlist price: " + price + " contentType: " + wi.type + " contentId: " + wi.id, true);
		}
	}

	/** log complete registration for tracking
     *
     * @param registrationMethod the registration method
     * @param params custom parameters (not used)
     */
	@Override
	public final void trackSearch(final String registrationMethod, final Map<String, Object> params) {
		Bundle parameters = new Bundle();
		parameters.putString("fb_registration_method", registrationMethod);

		eventLogger.logEvent("fb_mobile_complete_registration", parameters);

		AppLogger.verbose(tag, "fb_mobile_complete_registration registrationMethod: " + registrationMethod, true);
	}

	/**
     * @param eventName name of the event
     * @param category category of the tracked artifact
     * @param action action for the event that was performed
     * @param label label for the specific artifact
     * @param params custom parameters added to the event
     */
	@Override
	public final void trackAddToCart(String eventName, final String category, final String action, final String label, final Map<String, Object> params) {
		Bundle parameters = new Bundle();
		parameters.putString("fb_content_type", TrackingUtils.joinPath(category, action));
		parameters.putString("fb_content_id", label);

		eventLogger.logEvent(eventName, TrackingUtils.addCustomParams(parameters, params));

		AppLogger.verbose(tag, "eventName: " + eventName);
	}

	/**
     * @param cartNetValue   net value of the cart
     * @param cartGrossValue gross value of the cart
     * @param deliveryMethod method of the delivery
     * @param paymentMethod  method of the payment
     * @param stepNo         number of the step of the order pipeline
     * @param newCustomer    logged as payment info available
     * @param orderCurrency  currency of the order
     */
	@Override
	public final void setLocation(final Double cartNetValue, final Double cartGrossValue, final String deliveryMethod, final String paymentMethod, final Double stepNo, final Boolean newCustomer, final String orderCurrency) {
		Bundle parameters = new Bundle();

		if (deliveryMethod != null) {
			parameters.putString("fb_content_type", deliveryMethod);
		}
		if (paymentMethod != null) {
			parameters.putString("fb_content_id", paymentMethod);
		}
		if (stepNo != null) {
			parameters.putInt("fb_num_items", stepNo.intValue());
		}
		if (newCustomer != null) {
			parameters.putInt("fb_payment_info_available", (newCustomer ? 1 : 0));
		}
		if (orderCurrency != null) {
			parameters.putString("fb_currency", orderCurrency);
		}

		// Netprice or Price?
		double cartValue = (!useNetPrices ? cartGrossValue : cartNetValue);

		eventLogger.logEvent("fb_mobile_initiated_checkout", cartValue, parameters);

		AppLogger.verbose(tag, "fb_mobile_initiated_checkout contentType: " + deliveryMethod + " contentId: " + paymentMethod, true);
	}

	/**
	 * Log that the invite has been sent out.
	 *
	 * @param contentType content type
	 * @param contentId content id
	 * @param contentState not used
	 * @param invitee logged as network
	 * @param params custom parameters (not used)
	 */
	@Override
	public final void trackLike(final String contentType, final String contentId, final String contentState, final String invitee, final Map<String, Object> params) {
		Bundle parameters = new Bundle();
		parameters.putString("fb_content_type", contentType);
		parameters.putString("fb_content_id", contentId);
		parameters.putString("fb_network", invitee);

		eventLogger.logEvent("fb_mobile_invite", parameters);

		AppLogger.verbose(tag, "fb_mobile_invite contentType: " + contentType + " contentId: " + contentId, true);
	}

	/**
	 * logs a like action.
	 *
	 * @param category top level category
	 * @param action sub category
	 * @param label not used
	 * @param sku logged as network
	 * @param params custom parameters (not used)
	 */
	@Override
	public final void trackCompletedRegistration(final String category, final String action, final String label, final String sku, final Map<String, Object> params) {
		Bundle parameters = new Bundle();
		parameters.putString("fb_content_type", category);
		parameters.putString("fb_content_id", action);
		parameters.putString("fb_network", sku);

		eventLogger.logEvent("fb_mobile_like", parameters);

		AppLogger.verbose(tag, "fb_mobile_like contentType: " + category + " contentId: " + action, true);
	}

	/** log login for tracking
     *
     * @param loginType the login method
     * @param params custom parameters (not used)
     */
	@Override
	public final void trackInvite(final String loginType, final Map<String, Object> params) {
		Bundle parameters = new Bundle();
		parameters.putString("fb_content_type", loginType);

		eventLogger.logEvent("fb_mobile_login", parameters);

		AppLogger.verbose(tag, "fb_mobile_login loginType: " + loginType, true);
	}

	/** log notification open for tracking
     *
     * @param params custom parameters (not used)
     */
	@Override
	public final void setCustomParams(final Map<String, Object> params) {
		eventLogger.logEvent("fb_mobile_opened_push", null);

		AppLogger.verbose(tag, "fb_mobile_opened_push", true);
	}

	/**
	 * logs a content view
	 *
	 * @param action not used
	 * @param category content type
	 * @param label content id
	 * @param value not used
	 * @param params custom parameters (not used)
	 */
	@Override
	public final void trackLogin(final String action, final String category, final String label, final String value, final Map<String, Object> params) {
		Bundle parameters = new Bundle();
		parameters.putString("fb_content_type", category);
		parameters.putString("fb_content_id", label);

		eventLogger.logEvent("fb_mobile_content_view", parameters);

		AppLogger.verbose(tag, "fb_mobile_content_view contentType: " + category + " contentId: " + label, true);
	}

	/**
     * Logs a purchase once per transaction id.
     *
     * @param transactionId id of the transaction
     * @param orderState not used
     * @param grossRevenue value of the purchase (price)
     * @param netRevenue value of the purchase (netprice)
     * @param tax not used
     * @param shipping not used
     * @param netShipping not used
     * @param currency currency of the order place
     * @param products content type of the purchase
     * @param coupons not used
     * @param items purchased items, their count is logged
     * @param params custom parameters (not used)
     */
	@Override
	public final void trackPurchase(final String transactionId, final String orderState, final Double grossRevenue, final Double netRevenue,
								  final Double tax, final Double shipping, final Double netShipping, final String currency,
								  final String products, final List<CouponItem> coupons, final List<ProductItem> items, final Map<String, Object> params) {
		boolean skip = false;

		if (!loggedPurchaseIds.contains(transactionId)) {
			loggedPurchaseIds.add(transactionId);
		} else {
			skip = true;
		}

		if (!skip) {

			BigDecimal purchaseAmount = null;
			double sumDoubleValue = (!useNetPrices ? grossRevenue : netRevenue);        // Netprice or Price?
			purchaseAmount = new BigDecimal(sumDoubleValue);

			Currency purchaseCurrency = Currency.getInstance(currency);

			Bundle parameters = new Bundle();
			parameters.putString("fb_content_id", transactionId);
			parameters.putInt("fb_num_items", items.size());
			if (products != null) {
				parameters.putString("fb_content_type", products);
			}
			eventLogger.logPurchase(purchaseAmount, purchaseCurrency, parameters);

			AppLogger.verbose(tag, "logPurchase value: " + purchaseAmount + " type: " + products, true);
		} else {
			String message = tag + "- Purchase " + transactionId + " is logged already. For shop: " + AppConfig.shopId;
			AppRegistry.instance.logger.log(message);
		}
	}

	/** log search for tracking
     *
     * @param searchString the search string
     * @param success   null or boolean value indicates success of search
     * @param searchedObject null or the type of object that was searched for
     * @param params custom parameters (not used)
     */
	@Override
	public final void trackCustomEvent(final String searchString, final Boolean success, final String searchedObject, final Map<String, Object> params) {
		Bundle parameters = new Bundle();
		if (searchString != null) {
			parameters.putString("fb_search_string", searchString);
		}
		if (success != null) {
			parameters.putInt("fb_success", (success ? 1 : 0));
		}
		if (searchedObject != null) {
			parameters.putString("fb_content_type", searchedObject);
		}

		eventLogger.logEvent("fb_mobile_search", parameters);

		AppLogger.verbose(tag, "fb_mobile_search contentType: " + searchedObject + " query: " + searchString, true);
	}

	/**
	 * logs a share action.
	 *
	 * @param category top level category
	 * @param action sub category
	 * @param label not used
	 * @param sku logged as network
	 * @param params custom parameters (not used)
	 */
	@Override
	public final void trackOpenedFromPushNotification(final String category, final String action, final String label, final String sku, final Map<String, Object> params) {
		Bundle parameters = new Bundle();
		parameters.putString("fb_content_type", category);
		parameters.putString("fb_content_id", action);
		parameters.putString("fb_network", sku);

		eventLogger.logEvent("fb_mobile_share", parameters);

		AppLogger.verbose(tag, "fb_mobile_share contentType: " + category + " contentId: " + action, true);
	}

	/**
	 * Log the time for evaluation.
	 *
	 * @param category category of the tracked artifact
	 * @param action action for the event that was performed
	 * @param label label for the specific artifact
	 * @param intervalDouble interval of the timing
	 * @param params custom parameters (not used)
	 */
	@Override
	public final void trackTiming(final String category, final String action, final String label, final Long intervalDouble, final Map<String, Object> params) {
		Bundle parameters = new Bundle();
		parameters.putString("fb_timing_event_id", TrackingUtils.joinPath(TrackingUtils.joinPath(category, action), label));
		parameters.putLong("fb_interval", intervalDouble);

		eventLogger.logEvent("fb_mobile_user_timing", parameters);

		AppLogger.verbose(tag, "fb_mobile_user_timing category-action: " + category + "-" + action + " interval: " + intervalDouble, true);
	}

	/**
	 * Item lists are not tracked by this tracker.
	 *
	 * @param lists item lists
	 * @param params list parameters
	 */
	@Override
	public final void setCustomValues(final List<Map<String, Object>> lists, final List<Map<String, Object>> params) {

	}

	@Override
	public final void setUserId(final String campaignUrl) {
		Bundle parameters = new Bundle();
		parameters.putString("fb_url", campaignUrl);

		eventLogger.logEvent("fb_mobile_campaign", parameters);

		AppLogger.verbose(tag, "fb_mobile_campaign url: " + campaignUrl, true);
	}

	/**
	 *	not tracked by this tracker
	 *
	 *	@param code		the product code
	 */
	@Override
	public final void setCampaign(final String code) {

	}

	@Override
	public void trackTimedEvent(final String userId, final Double age, final String gender) {
		AppEventsLogger.setUserID(userId);

		Bundle userParameters = new Bundle();
		if (age != null) {
			userParameters.putInt("fb_age", age.intValue());
		}
		if (gender != null) {
			userParameters.putString("$gender", gender);
		}

		AppEventsLogger.updateUserProperties(userParameters, null);
	}

	// The following functions are not logged
	@Override
	public final void trackUserTiming(int state, boolean enabled) {

	}

	@Override
	public final void setIntroSliderState(int state, boolean enabled) {

	}

	@Override
	public final void setSessionStart(int state, boolean enabled) {

	}

	@Override
	public final void setSessionEnd(int state, boolean enabled) {

	}
	//</editor-fold>
}
