package com.telbero.android.lib.controller.amazonpay;

import android.content.res.Resources;
import android.util.Log;

import com.amazon.payments.mobile.api.request.AuthorizeAttributes;
import com.amazon.payments.mobile.api.request.Price;
import com.amazon.payments.mobile.api.request.ProviderAttributes;
import com.amazon.payments.mobile.api.request.ProviderCredit;
import com.amazon.payments.mobile.api.request.Region;
import com.amazon.payments.mobile.api.request.SellerOrderAttributes;
import com.amazon.payments.mobile.Validation;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.logger.LogRecord;
import com.telbero.android.lib.AppResources;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility methods that {@link AmazonPayController} uses. These are used during Amazon Pay
 * operations.
 */
public final class AmazonPayUtil {
    /**
     * Tag for the log written when the MWS key resource is missing.
     */
    private static String logTag = "SGAmazonPayUtil";

    /**
     * Creates a {@link org.json.JSONArray} to pass to the callback based on the event type.
     *
     * @param amazonOrderReferenceId Amazon order reference ID
     * @param accessToken LwA token
     * @param stringToSign signature for web call authorization
     * @param errorCode constants for the various kinds of error
     * @param errorDescription summary of the error
     */
    static JSONArray createEventParams(final String amazonOrderReferenceId, final String accessToken, final String stringToSign, final String errorCode, final String errorDescription)  {
        // Null values are passed to put as they are. Whether those keys then appear in the JSON
        // depends on org.json, so the page should treat missing and null the same.
        final JSONArray eventParams = new JSONArray();
        final JSONObject params = new JSONObject();

        try {
            params.put("amazonOrderReferenceId", amazonOrderReferenceId);
            params.put("accessToken", accessToken);
            params.put("stringToSign", stringToSign);
            params.put("errorCode", errorCode);
            params.put("errorDescription", errorDescription);
        } catch (JSONException e) {
            // The keys above will never be null, so we shouldn't get here.
            e.printStackTrace();
        }

        // The single object is wrapped in an array because broadcastEvent takes positional
        // arguments.
        eventParams.put(params);

        return eventParams;
    }

    /**
     * Returns a list of Amazon Pay events that starts with "paymentInitiate", followed by the
     * given events.
     *
     * @param payEvents List of additional Amazon Pay events, may be null
     * @return {@link List<String>}
     */
    public static List<String> buildEventList(List<String> payEvents) {
        final List<String> events = new ArrayList<>();
        // "paymentInitiate" always comes first, even when payEvents is null or empty. Duplicates
        // are kept.
        events.add("paymentInitiate");
        if (payEvents != null) {
            events.addAll(payEvents);
        }

        return events;
    }

    /**
     * Converts a received region name into an {@link Region}.
     *
     * @param regionName Region name to convert
     * @return {@link Region}
     * @throws AmazonPayException if the region name does not exist or is null
     */
    public static Region parseRegion(String regionName) throws AmazonPayException {
        Region region;
        try {
            // Matching ignores case ("eu" becomes EU) and uses the default locale for toUpperCase.
            // A null name reaches the NullPointerException branch.
            region = Region.valueOf(regionName.toUpperCase());
        } catch (final NullPointerException npe) {
            throw new AmazonPayException("No region name is given.", npe);
        } catch (final IllegalArgumentException iae) {
            throw new AmazonPayException("No region name is found for: " + regionName, iae);
        }

        return region;
    }

    /**
     * Converts a received currency code into a {@link Currency}.
     *
     * @param currencyCodeName Name of the currency
     * @return {@link Currency}
     * @throws AmazonPayException if the currency code is null or no currency exists for it
     */
    public static Currency parseCurrency(String currencyCodeName) throws AmazonPayException {
        Currency currency;
        try {
            // Needs an ISO 4217 code such as "EUR". Currency.getInstance rejects unknown codes
            // with IllegalArgumentException and null with NullPointerException.
            currency = Currency.getInstance( currencyCodeName );
        } catch (final NullPointerException npe) {
            throw new AmazonPayException("Currency name cannot be null.", npe);
        } catch (final IllegalArgumentException iae) {
            throw new AmazonPayException("No currency found for: " + currencyCodeName, iae);
        }
        return currency;
    }

    /**
     * Returns a {@link Price} from the given total price value and currency.
     *
     * @param totalPrice Price value
     * @param currency Currency of the total price
     * @return {@link Price}
     * @throws AmazonPayException if the total price is invalid
     */
    static Price createPrice(Double totalPrice, Currency currency) throws AmazonPayException {
        // Zero is allowed. A null totalPrice throws NullPointerException here before the try
        // block. NaN passes this check and then fails in BigDecimal.valueOf, which is turned into
        // an AmazonPayException.
        if (totalPrice < 0) {
            throw new AmazonPayException(
                    "Total price must be a non-negative value. Current value: "
                            + totalPrice, null);
        }
        try {
            // valueOf goes through Double.toString, so 19.99 becomes exactly 19.99 and not the
            // long binary expansion.
            final BigDecimal priceAmount = BigDecimal.valueOf(totalPrice);
            return new Price(priceAmount, currency);
        } catch (final Exception e) {
            throw new AmazonPayException("Invalid price: " + totalPrice + currency, e);
        }
    }

    /**
     * Returns a {@link SellerOrderAttributes} object built from the given map, or {@code null}
     * if the map is {@code null}.
     *
     * @param sellerOrderAttributesModelBlock Map to build from
     * @return {@link SellerOrderAttributes}
     */
    static SellerOrderAttributes createSellerOrderAttributes(Map<String, Object> sellerOrderAttributesModelBlock) {
        SellerOrderAttributes sellerOrderAttributes = null;

        if (sellerOrderAttributesModelBlock != null) {
            // Missing keys give null fields. A value that is not a String throws
            // ClassCastException.
            String sellerOrderId = (String) sellerOrderAttributesModelBlock.get("sellerOrderId");
            String storeName = (String) sellerOrderAttributesModelBlock.get("sellerStoreName");
            String customInformation = (String) sellerOrderAttributesModelBlock.get("customInformation");
            String sellerNote = (String) sellerOrderAttributesModelBlock.get("sellerNote");

            sellerOrderAttributes = new SellerOrderAttributes();
            // Each value goes through checkStringLength before it is assigned to its field.
            Validation.checkStringLength(sellerOrderId);
            sellerOrderAttributes.sellerOrderId = sellerOrderId;
            Validation.checkStringLength(storeName);
            sellerOrderAttributes.sellerStoreName = storeName;
            Validation.checkStringLength(customInformation);
            sellerOrderAttributes.customInformation = customInformation;
            Validation.checkStringLength(sellerNote);
            sellerOrderAttributes.sellerNote = sellerNote;
        }
        return sellerOrderAttributes;
    }

    /**
     * Returns an {@link AuthorizeAttributes} object built from the given map, or {@code null}
     * if the map is {@code null}. The total price of the main request is used unless the map
     * holds both an authorization currency code and an authorization total price.
     *
     * @param totalPrice                  Total price from the main request
     * @param authorizeAttributesModelBlock Map to build from
     * @return {@link AuthorizeAttributes}
     */
    static AuthorizeAttributes createAuthorizeAttributes(final Price totalPrice, Map<String, Object> authorizeAttributesModelBlock) throws AmazonPayException {
        AuthorizeAttributes authorizeAttributes = null;

        if (authorizeAttributesModelBlock != null) {
            Price price = null;
            String currencyCode = (String) authorizeAttributesModelBlock.get("authorizationCurrencyCode");
            // The value must be boxed as a Double. An Integer such as 10 throws
            // ClassCastException.
            Double totalPriceValue = (Double) authorizeAttributesModelBlock.get("authorizationTotalPrice");
            String softDescriptor = (String) authorizeAttributesModelBlock.get("sellerSoftDescriptor");
            String authorizationNote = (String) authorizeAttributesModelBlock.get("sellerAuthorizationNote");

            // Both keys are needed to override the price. If only one is present, the main request
            // price is used silently.
            if (currencyCode != null && totalPriceValue != null) {
                // An unknown code throws AmazonPayException, as for the main currency.
                final Currency currency = parseCurrency(currencyCode);
                price = new Price(BigDecimal.valueOf(totalPriceValue), currency);
            } else {
                price = totalPrice;
            }

            authorizeAttributes = new AuthorizeAttributes();
            authorizeAttributes.authorizationAmount = price;
            Validation.checkStringLength(softDescriptor);
            authorizeAttributes.sellerSoftDescriptor = softDescriptor;
            // authorizationNote is assigned directly, with no length check, unlike the other strings.
            authorizeAttributes.sellerAuthorizationNote = authorizationNote;
        }
        return authorizeAttributes;
    }

    /**
     * Returns a {@link ProviderAttributes} built from the given map, or {@code null} if the map
     * is {@code null}.
     *
     * @param providerAttributesModelBlock Map to build from
     * @return {@link ProviderAttributes}
     */
    static ProviderAttributes createProviderAttributes(Map<String, Object> providerAttributesModelBlock) throws AmazonPayException {
        ProviderAttributes providerAttributes = null;
        if (providerAttributesModelBlock != null) {
            providerAttributes = new ProviderAttributes();

            String providerId = (String) providerAttributesModelBlock.get("providerId");
            // A missing "providerCreditList" leaves providerAttributes.providerCreditList null, not an
            // empty list.
            List<Map<String, Object>> providerCreditList = (List<Map<String, Object>>) providerAttributesModelBlock.get("providerCreditList");

            Validation.checkStringLength(providerId);
            providerAttributes.providerId = providerId;

            List<ProviderCredit> providerCredits = null;
            if (providerCreditList != null) {
                providerCredits = new ArrayList<>();
                for (Map<String, Object> pcm : providerCreditList) {
                    String pcProviderId = (String) pcm.get("providerId");
                    String pcCurrencyCode = (String) pcm.get("currencyCode");
                    Double pcMount = (Double) pcm.get("amount");
                    // Do not include incomplete credit info.
                    if (pcProviderId != null && pcCurrencyCode != null && pcMount != null) {
                        final Currency currency = parseCurrency(pcCurrencyCode);
                        final Price price = new Price(BigDecimal.valueOf(pcMount), currency);
                        final ProviderCredit providerCredit = new ProviderCredit(pcProviderId, price);
                        providerCredits.add(providerCredit);
                    }
                }
            }

            providerAttributes.providerCreditList = providerCredits;
        }
        return providerAttributes;
    }

    /**
     * Reads the key from app resources each time. A missing resource is logged and turned into
     * AmazonPayException.
     */
    static String getMwsAccessKey() throws AmazonPayException {
        String mwsaccessKeyId;
        try {
            mwsaccessKeyId = SGAbstractApplication.getInstance().getResources().getString(AppResources.AmazonResourceIds.MWSAccessKeyID);
        } catch (Resources.NotFoundException nfe) {
            String errMsg = "MWS Access Key ID resource not found.";
            Log.wtf(logTag, errMsg, nfe);
            AppLogger.dispatch(LogRecord.Level.ERROR, logTag, errMsg);
            throw new AmazonPayException(errMsg, nfe);
        }
        return mwsaccessKeyId;
    }
}
