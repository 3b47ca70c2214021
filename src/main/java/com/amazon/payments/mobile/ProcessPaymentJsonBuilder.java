/*
 * Turns a ProcessPaymentRequest into nested JSON wrapped under a single processPaymentRequest key.
 * Required fields are written directly, while seller order, authorization and provider attributes
 * are each built into a fresh object only when present. Seller order and authorization objects are
 * added only if at least one of their fields was set, but provider attributes are added even when
 * empty. Amounts are written with toPlainString, and any JSONException becomes a
 * PWAUnrecoverableException.
 */
package com.amazon.payments.mobile;

import com.amazon.payments.mobile.api.PWAUnrecoverableException;
import com.amazon.payments.mobile.api.request.AuthorizeAttributes;
import com.amazon.payments.mobile.api.request.Price;
import com.amazon.payments.mobile.api.request.ProcessPaymentRequest;
import com.amazon.payments.mobile.api.request.ProviderAttributes;
import com.amazon.payments.mobile.api.request.ProviderCredit;
import com.amazon.payments.mobile.api.request.SellerOrderAttributes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates JSON object for {@link ProcessPaymentRequest}.
 */
public final class ProcessPaymentJsonBuilder {

    /**
     * Returns a JSON representation of a process Payment .
     *
     * @param parameters The parameters needed to build a process payment request
     * @return JSON object
     */
    public static JSONObject toJson(final ProcessPaymentRequest parameters) {
        // top is the wrapper holding the whole request; json is the request body, and innerJson is
        // reused for each nested section in turn.
        final JSONObject top = new JSONObject();
        JSONObject json = null;
        JSONObject innerJson = null;

        try {
            json =  new JSONObject();
            json.put("amazonOrderReferenceId", parameters.amazonOrderReferenceId);

            innerJson =  new JSONObject();
            // orderTotal, its amount and its currencyCode must be non-null here. toPlainString
            // avoids scientific notation, so an amount of 1E+3 is sent as "1000" rather than
            // "1E+3".
            innerJson.put("amount", parameters.orderTotal.amount.toPlainString());
            innerJson.put("currencyCode", parameters.orderTotal.currencyCode.toString());
            json.put("orderTotal", innerJson);

            // org.json's put with a null value removes the key, so a null signature or
            // awsAccessKeyId is left out of the output rather than written as null.
            json.put("signature", parameters.signature);
            json.put("awsAccessKeyId", parameters.awsAccessKeyId);

            if (parameters.paymentAction != null) {json.put("paymentAction", parameters.paymentAction); }


            SellerOrderAttributes sellerOrderParams = parameters.sellerOrderAttributes;
            if (sellerOrderParams != null) {
                innerJson =  new JSONObject();

                if (sellerOrderParams.sellerOrderId != null) {
                    innerJson.put("sellerOrderId", parameters.sellerOrderAttributes.sellerOrderId);
                }
                if (sellerOrderParams.sellerStoreName != null) {
                    innerJson.put("sellerStoreName", parameters.sellerOrderAttributes.sellerStoreName);
                }
                if (sellerOrderParams.customInformation != null) {
                    innerJson.put("customInformation", parameters.sellerOrderAttributes.customInformation);
                }
                if (sellerOrderParams.sellerNote != null) {
                    innerJson.put("sellerNote", parameters.sellerOrderAttributes.sellerNote);
                }
                // Example: seller attributes whose fields are all null produce an empty object,
                // which is skipped, so sellerOrderAttributes is absent from the output.
                if (innerJson.length() != 0) {
                    json.put("sellerOrderAttributes", innerJson);
                }
            }
            AuthorizeAttributes autorizeAttributes = parameters.authorizeAttributes;
            if (autorizeAttributes != null) {
                innerJson =  new JSONObject();

                if (autorizeAttributes.sellerAuthorizationNote != null) {
                    innerJson.put("sellerAuthorizationNote", autorizeAttributes.sellerAuthorizationNote);
                }
                if (autorizeAttributes.sellerSoftDescriptor != null) {
                    innerJson.put("sellerSoftDescriptor", autorizeAttributes.sellerSoftDescriptor);
                }
                JSONObject innerInnerJson;
                // An authorization amount with neither part set is dropped; with only one part
                // set, the other is simply absent from the nested object.
                Price price = autorizeAttributes.authorizationAmount;
                if (price != null) {
                    innerInnerJson =  new JSONObject();

                    if (price.amount != null) {
                        innerInnerJson.put("amount", autorizeAttributes.authorizationAmount.amount.toPlainString());
                    }
                    if (price.currencyCode != null) {
                        innerInnerJson.put("currencyCode",
                        parameters.authorizeAttributes.authorizationAmount.currencyCode.toString());
                    }
                    if (innerInnerJson.length() != 0) {
                        innerJson.put("authorizationAmount", innerInnerJson);
                    }

                }
                if (innerJson.length() != 0) {
                    json.put("authorizeAttributes", innerJson);
                }
            }
            ProviderAttributes providerParams = parameters.providerAttributes;
            if (providerParams != null) {
                innerJson =  new JSONObject();

                // A null or empty credit list leaves out providerCreditList entirely instead of
                // writing an empty array.
                if (providerParams.providerCreditList != null && !providerParams.providerCreditList.isEmpty()) {
                    JSONArray innerArray = new JSONArray();
                    for (final ProviderCredit credit : providerParams.providerCreditList) {
                        JSONObject creditJson = new JSONObject();
                        JSONObject innerInnerJson = new JSONObject();

                        creditJson.put("providerId", credit.providerId);
                        // Each credit needs a non-null credit price whose amount and currencyCode
                        // are both set, because unlike authorizationAmount these parts are not
                        // checked.
                        innerInnerJson.put("amount", credit.credit.amount.toPlainString());
                        innerInnerJson.put("currencyCode", credit.credit.currencyCode.toString());
                        creditJson.put("credit", innerInnerJson);

                        innerArray.put(creditJson);
                    }
                    innerJson.put("providerCreditList", innerArray);
                }
                if (providerParams.providerId != null) {
                    innerJson.put("providerId", parameters.providerAttributes.providerId);
                }
                // Added even when both parts are missing, which gives "providerAttributes": {}.
                json.put("providerAttributes", innerJson);
            }
            top.put("processPaymentRequest", json);

        } catch (JSONException e) {
            // Turns the checked JSONException from any put into an unchecked error, so callers of
            // toJson need not handle it.
            throw new PWAUnrecoverableException("SystemError",
                "Could not translate parameters into correct format", e);
        }

        return top;
    }
}
