/*
 * Describes one POST to api/v1/orderReferences for a region and turns the server's reply into
 * either an order reference id or a PWAException. The request runner reads getHttpMethod,
 * getRegion, getPath and getBody to send the request, then passes the result back through
 * onResponse. onResponse parses the JSON body and calls the listener's onSuccess when it finds an
 * id. On every path it then hands the outcome and the time elapsed since construction to
 * ResultReporter.
 */
package com.amazon.payments.mobile;

import android.content.Context;

import com.amazon.payments.mobile.api.PWAException;
import com.amazon.payments.mobile.api.PWAUnrecoverableException;
import com.amazon.payments.mobile.api.listener.PaymentResponseListener;
import com.amazon.payments.mobile.api.request.Region;

import java.util.Currency;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controls execution of request to the
 * {@link HttpRequestTask} on creating the ORNID.
 */
public class CreateOrderReferenceRequest implements PwaRequest {
    private Region region;
    private String sellerId;
    private Currency currency;
    private Locale locale;
    private boolean sandbox;
    private String accessKey;
    private PaymentResponseListener<String, PWAException> listener;
    /**
     * Captured once at construction, so a later change to the device default locale does not alter
     * the request body.
     */
    private Locale defaultLocale;
    public Context context;
    private RequestTiming timer;

    public CreateOrderReferenceRequest(
            final boolean sandbox,
            final String accessKey,
            final String sellerId,
            final Region region,
            final Currency currency,
            final Locale locale,
            final PaymentResponseListener<String, PWAException> listener) {

        this.sellerId = sellerId;
        this.region = region;
        this.currency = currency;
        this.locale = locale;
        this.sandbox = sandbox;
        this.accessKey = accessKey;
        this.listener = listener;
        this.defaultLocale = Locale.getDefault();
        this.timer = new RequestTiming();
        // Starting the clock in the constructor means the reported duration covers everything from
        // creation to the reply, network retries included.
        this.timer.startTime = System.currentTimeMillis();
    }

    @Override
    public final void onResponse(ApiResponse response) {
        // Both stay null unless a branch below sets them; ResultReporter receives whatever
        // combination results, e.g. an id with a null exception on success.
        String orderRefId = null;
        PWAException sdkException = null;

        if (response != null) {
            if (response.isSuccessful()) {
                try {
                    orderRefId = parseOrderReferenceId(response.body);

                    // An empty id means the body had no usable amazonOrderReferenceId, so it is
                    // read again as an error, e.g. {"code":"C","message":"M"} becomes
                    // PWAException("C", "M"). parseError throws PWAUnrecoverableException instead
                    // when either field is missing or empty, and the catch below wraps it.
                    if (orderRefId.isEmpty()) {
                        sdkException = parseError(response.body);
                    } else {
                        this.listener.onSuccess(orderRefId);
                    }
                } catch (PWAUnrecoverableException e) {
                    sdkException = new PWAException("SystemError",
                        "Response from server did not contain expected content", e);
                }
            } else {
                // If a failed response carries no exception, sdkException stays null.
                if (response.exception != null) {
                    sdkException = response.exception;
                }
            }
        } else {
            sdkException = new PWAException("SystemError",
                            "There was an unknown internal error");
        }

        // Runs after onSuccess as well as on failures; when the id was empty, the id passed here
        // is "" rather than null.
        ResultReporter.report(sdkException, this.listener, this.context,
        "CREATE_ORDER_REFERENCE_EXTERNAL", this.region, orderRefId, (long)(System.currentTimeMillis() - this.timer.startTime));


    }

    @Override
    public final String getBody() {
        final String marketplace = MarketplaceUtils.getMarketplace(this.region, this.currency);
        // A null locale is passed through as null; otherwise Locale.toString gives forms such as
        // en_US.
        final String languageRegion = this.locale != null ? this.locale.toString() : null;

        return new RequestBodyBuilder(this.sellerId, this.accessKey, this.sandbox,
                marketplace, languageRegion, this.defaultLocale.toString()).build();
    }

    @Override
    public final HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public final Region getRegion() {
        return this.region;
    }

    @Override
    public final String getPath() {
        return "api/v1/orderReferences";
    }

    /**
     * Returns "" when the body is not JSON or lacks the key, since getString throws JSONException
     * for a missing name; onResponse treats "" as not found.
     */
    private static String parseOrderReferenceId(final String json) {
        String orderReferenceId = "";

        try {
            final JSONObject jsonResponse = new JSONObject(json);
            orderReferenceId = jsonResponse.getString("amazonOrderReferenceId");
        } catch (JSONException e) {
            //Tolerate and return an empty string if it does not match
        }

        return orderReferenceId;
    }

    private static PWAException parseError(final String json) {
        try {
            final JSONObject jsonResponse = new JSONObject(json);
            // A missing code or message makes getString throw JSONException, which ends in the
            // same unrecoverable error as an empty one.
            if (!(jsonResponse.getString("code").isEmpty())
                    && !(jsonResponse.getString("message").isEmpty())) {
                return new PWAException(jsonResponse.getString("code"),
                    jsonResponse.getString("message"));
            } else {
                throwUnexpectedResponse();
            }

        } catch (JSONException e) {
            throwUnexpectedResponse();
        }
        // throwUnexpectedResponse always throws, so this line only satisfies the compiler.
        return null;
    }




    private static void throwUnexpectedResponse() {
        throw new PWAUnrecoverableException("SystemError",
            "Response did not contain expected content");
    }
}
