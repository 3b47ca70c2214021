/*
 * Connects a web page's Amazon Pay calls to the Amazon Pay SDK and reports each outcome back as a
 * broadcast event. start parses the region and currency and starts a login through the identity
 * provider, with this object as its callback. onLogin stores the token and creates an order
 * reference, whose listener sends "amazonPayDidStart". update, createPaymentRequest and
 * processPayment each report under their own event name, and every report goes through sendEvent,
 * which builds the JSON parameters, logs them and broadcasts them. accessToken, region, currency
 * and locale are shared state: start and onLogin must set them before later events can carry them.
 */
package com.telbero.android.lib.controller.amazonpay;

import android.content.Context;

import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.amazon.payments.mobile.api.AmazonPay;
import com.amazon.payments.mobile.api.ChangeOrderDetailsResponse;
import com.amazon.payments.mobile.api.PWAException;
import com.amazon.payments.mobile.api.ProcessPaymentResponse;
import com.amazon.payments.mobile.api.listener.ChangeOrderDetailsListener;
import com.amazon.payments.mobile.api.listener.PaymentResponseListener;
import com.amazon.payments.mobile.api.listener.ProcessPaymentListener;
import com.amazon.payments.mobile.api.request.CreateOrderReferenceRequest;
import com.amazon.payments.mobile.api.request.Price;
import com.amazon.payments.mobile.api.request.ProcessPaymentRequest;
import com.amazon.payments.mobile.api.request.Region;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.identity.IdentityCallback;
import com.telbero.android.lib.controller.identity.amazon.AmazonIdentityProvider;
import com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster;

import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

public final class AmazonPayController implements IdentityCallback {
    private final Context context;
    public final AmazonAuthManager authManager;
    public final AmazonIdentityProvider eventDispatcher;
    private final EventBroadcaster webViewBridge;
    /**
     * Null until onLogin runs; success events then include it.
     */
    public String accessToken;
    /**
     * region, currency and locale are written by start and read by onLogin when it builds the
     * order reference request.
     */
    public Region region;
    public Currency currency;
    public Locale locale;
    /**
     * Receives the result of the createOrderReference call made in onLogin. Parameter errors,
     * login errors, cancellation and order creation are all reported as "amazonPayDidStart", so
     * the page waits for one event name after start.
     */
    private final PaymentResponseListener<String, PWAException> createOrderReferenceListener = new PaymentResponseListener<String, PWAException>() {
        @Override
        public final void onSuccess(final String amazonOrderReferenceId) {
            AppLogger.debug(AmazonPayController.this.logTag, "create order reference successful.", true);
            // The success event carries the new order reference ID and the token that onLogin
            // stored.
            sendEvent("amazonPayDidStart", amazonOrderReferenceId, AmazonPayController.this.accessToken, null, null, null);
        }

        @Override
        public final void onFailure(final PWAException exception) {
            AppLogger.info(AmazonPayController.this.logTag, "error occurred on create order reference.", true);
            // The error code is passed on, which makes logBroadcast log this at error level.
            sendEvent("amazonPayDidStart", null, null, null, exception.getErrorCode(), exception.getMessage());
        }
    };
    public final ChangeOrderDetailsListener changeOrderDetailsListener = new ChangeOrderDetailsListener() {
        @Override
        public final void onSuccess(final ChangeOrderDetailsResponse changeOrderDetailsResponse) {
            String amazonOrderReferenceId = changeOrderDetailsResponse.getAmazonOrderReferenceId();
            // An update is reported as "amazonPayDidUpdate", whether it succeeds or fails.
            sendEvent("amazonPayDidUpdate", amazonOrderReferenceId, AmazonPayController.this.accessToken, null, null, null);
        }
        @Override
        public final void onFailure(final PWAException exception) {
            AppLogger.info(AmazonPayController.this.logTag, "error occurred on amazonPayUpdate." + exception.getErrorCode(), true);
            sendEvent("amazonPayDidUpdate", null, null, null, exception.getErrorCode(), exception.getMessage());
        }
    };
    /**
     * Failures here share "amazonPayDidProcessPayment" with the parameter errors caught in
     * processPayment, so the page tells them apart by errorCode.
     */
    public final ProcessPaymentListener processPaymentListener = new ProcessPaymentListener() {
        @Override
        public final void onSuccess(final ProcessPaymentResponse processPaymentResponse) {
            String amazonOrderReferenceId = processPaymentResponse.getAmazonOrderReferenceId();
            sendEvent("amazonPayDidProcessPayment", amazonOrderReferenceId, AmazonPayController.this.accessToken, null, null, null);
        }
        @Override
        public final void onFailure(final PWAException exception) {
            AppLogger.info(AmazonPayController.this.logTag, "error occurred on amazonPayProcessPayment." + exception.getErrorCode(), true);
            sendEvent("amazonPayDidProcessPayment", null, null, null, exception.getErrorCode(), exception.getMessage());
        }
    };

    public AmazonPayController(Context context, AmazonAuthManager authManager, AmazonIdentityProvider eventDispatcher, EventBroadcaster webViewBridge) {
        this.context = context;
        this.authManager = authManager;
        this.eventDispatcher = eventDispatcher;
        this.webViewBridge = webViewBridge;
    }

    /**
     * Stores region, currency and locale for the order reference and starts the Amazon login with
     * "paymentInitiate" and the given scopes; onLogin then creates the order reference.
     */
    public void start(List<String> scopes, String region, String ledgerCurrency, String localeIdentifier) {
        // A bad region or currency is reported as "SGInvalidParameter", and the method returns
        // before any login starts.
        try {
            this.region = AmazonPayUtil.parseRegion(region);
            this.currency = AmazonPayUtil.parseCurrency(ledgerCurrency);
        } catch (AmazonPayException e) {
            sendEvent("amazonPayDidStart", null, null, null, "SGInvalidParameter", e.getMessage());
            return;
        }
        // Underscores become hyphens so a tag such as "en_US" parses as "en-US"; a null identifier
        // leaves locale null for the order request.
        this.locale = localeIdentifier == null ? null : Locale.forLanguageTag(localeIdentifier.replace('_', '-'));
        // The callback must be set before start, so that onLogin, onError or onCancel come back to
        // this controller.
        eventDispatcher.callback = this;
        // buildEventList puts "paymentInitiate" first, so scopes ["profile"] become
        // ["paymentInitiate", "profile"], and null scopes give just ["paymentInitiate"].
        eventDispatcher.start(AmazonPayUtil.buildEventList(scopes), null, null);
    }

    /**
     * Changes the shipping address or payment method of the order reference.
     */
    public void update(String orderDetails, String amazonOrderReferenceId) {
        // No local validation is done; the result, success or failure, reaches
        // changeOrderDetailsListener.
        AmazonPay.changeOrderDetails(amazonOrderReferenceId, orderDetails, this.context, this.changeOrderDetailsListener);
    }

    /**
     * Builds the payment request and sends its string to sign to the page, whose server signs it
     * for processPayment.
     */
    public void createPaymentRequest(String amazonOrderReferenceId, String currencyCode, Double totalPrice, String paymentAction, Map<String, Object> sellerOrderAttributes, Map<String, Object> authorizeAttributes, Map<String, Object> providerAttributes) {
        try {
            // processPayment later rebuilds the request from its own arguments, so it relies on
            // being given the same values that produced this string to sign.
            ProcessPaymentRequest request = createProcessPaymentRequest(amazonOrderReferenceId, currencyCode, totalPrice, paymentAction, sellerOrderAttributes, authorizeAttributes, providerAttributes);
            sendEvent("amazonPayDidCreatePaymentRequest", amazonOrderReferenceId, this.accessToken, AmazonPay.getStringToSign(request), null, null);
        } catch (AmazonPayException e) {
            // The error event keeps the order reference ID but leaves out the token.
            sendEvent("amazonPayDidCreatePaymentRequest", amazonOrderReferenceId, null, null, "SGInvalidParameter", e.getMessage());
        }
    }

    /**
     * Sends the signed payment request to Amazon Pay; the result comes to processPaymentListener.
     */
    public void processPayment(String amazonOrderReferenceId, String signature, String currencyCode, Double totalPrice, String paymentAction, Map<String, Object> sellerOrderAttributes, Map<String, Object> authorizeAttributes, Map<String, Object> providerAttributes) {
        try {
            ProcessPaymentRequest request = createProcessPaymentRequest(amazonOrderReferenceId, currencyCode, totalPrice, paymentAction, sellerOrderAttributes, authorizeAttributes, providerAttributes);
            // The signature returned for the string to sign is attached only after the request is
            // rebuilt.
            request.setSignature(signature);
            AmazonPay.processPayment(request, this.context, this.processPaymentListener);
        } catch (AmazonPayException e) {
            sendEvent("amazonPayDidProcessPayment", amazonOrderReferenceId, null, null, "SGInvalidParameter", e.getMessage());
        }
    }

    @Override
    public void onLogin(String accessToken) {
        AppLogger.debug(this.logTag, "login was successful.", true);
        // The token is stored before the order reference is created, because
        // createOrderReferenceListener reads it on success.
        this.accessToken = accessToken;
        AppLogger.debug(this.logTag, "create order reference...", true);
        final CreateOrderReferenceRequest request = new CreateOrderReferenceRequest();
        // These values come from start; a null locale is passed on as it is.
        request.region = region;
        request.currency = currency;
        request.locale = locale;
        AmazonPay.createOrderReference(request, this.context, this.createOrderReferenceListener);
    }

    @Override
    public void onError(String errorCode) {
        AppLogger.debug(this.logTag, "error occurred on login.", true);
        // The identity provider's code goes into errorDescription, and errorCode is fixed at
        // "SGAuthorizationError".
        sendEvent("amazonPayDidStart", null, null, null, "SGAuthorizationError", errorCode);
    }

    @Override
    public void onCancel(String errorCode) {
        AppLogger.debug(this.logTag, "login cancelled.", true);
        // A cancelled login is reported as "SGUserDidCancel", with the provider's code as the
        // description.
        sendEvent("amazonPayDidStart", null, null, null, "SGUserDidCancel", errorCode);
    }

    /**
     * The currency is parsed, then the price is built (a negative total throws), then the MWS
     * access key is read from resources. Any of these can throw AmazonPayException, and then no
     * request is returned. The fourth argument is set as the payment action. A null attribute map
     * gives a null attribute on the request.
     */
    public final ProcessPaymentRequest createProcessPaymentRequest(String orderReferenceId, String currencyCode, Double totalPrice, String clientId, Map<String, Object> sellerOrderAttributes, Map<String, Object> authorizeAttributes, Map<String, Object> providerCreditList) throws AmazonPayException {
        Currency currency = AmazonPayUtil.parseCurrency(currencyCode);
        Price price = AmazonPayUtil.createPrice(totalPrice, currency);
        String mwsAccessKey = AmazonPayUtil.getMwsAccessKey();
        RequestContext requestContext = authManager.requestContext;
        ProcessPaymentRequest request = new ProcessPaymentRequest(requestContext, orderReferenceId, price, mwsAccessKey);
        request.setPaymentAction(clientId);
        request.sellerOrderAttributes = AmazonPayUtil.createSellerOrderAttributes(sellerOrderAttributes);
        // The authorization amount is this price unless the map holds both an authorization
        // currency code and an authorization total.
        request.authorizeAttributes = AmazonPayUtil.createAuthorizeAttributes(price, authorizeAttributes);
        request.providerAttributes = AmazonPayUtil.createProviderAttributes(providerCreditList);
        return request;
    }

    public final void sendEvent(String eventName, final String amazonOrderReferenceId, String accessToken, final String stringToSign, final String errorCode, final String errorDescription) {
        // The result is an array holding one object with five keys. A null value in org.json's put
        // removes its key, so a success event from start carries only amazonOrderReferenceId and
        // accessToken.
        final JSONArray eventParams = AmazonPayUtil.createEventParams(amazonOrderReferenceId, accessToken, stringToSign, errorCode, errorDescription);
        // The event is logged before it is broadcast.
        logBroadcast(eventName, errorCode, eventParams);
        webViewBridge.broadcastEvent(eventName, eventParams);
    }
    /**
     * This is declared after the listener fields, which is fine, because they read it only when
     * called, by which time construction is over.
     */
    public final String logTag = this.getClass().getSimpleName();
    private void logBroadcast(String eventName, String errorCode, JSONArray eventParams) {
        String message = "Braodcasting event: " + eventName + " with params: " + eventParams;
        // Only a non-null errorCode decides the level; errorDescription plays no part.
        if (errorCode == null) {
            AppLogger.debug(this.logTag, message);
        } else {
            AppLogger.error(this.logTag, message, false);
        }
    }
}
