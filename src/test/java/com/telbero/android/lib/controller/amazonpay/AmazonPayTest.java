/*
 * Drives the app's Amazon Pay commands through a LoginPage, from start to payment, and checks each
 * answer the page gets back. The pay helper wraps one command in the page's JSON command array,
 * sends it and reads the matching answer event. AmazonPay.paid is static state shared with the
 * payment path. The test sets it false first, flips it true only for the last payment, and resets
 * it in finally so that later tests start from false.
 */
package com.telbero.android.lib.controller.amazonpay;

import static org.junit.Assert.assertTrue;

import com.amazon.payments.mobile.api.AmazonPay;
import com.telbero.android.lib.controller.identity.LoginPage;
import com.telbero.android.start.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The page's Amazon Pay commands, run by the started app (as an Amazon build) against the Amazon
 * stand-ins: a payment is declined unless the stand-in is set to pay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApp.Scripts.class)
public class AmazonPayTest {
    private LoginPage page;

    /**
     * Builds [{"c":command,"p":{params}}], so params must be JSON members without their braces;
     * the answer name swaps amazonPay for amazonPayDid, e.g. amazonPayCreatePaymentRequest is read
     * back as amazonPayDidCreatePaymentRequest.
     */
    private String pay(String command, String params) throws Exception {
        page.sends("[{\"c\":\"" + command + "\",\"p\":{" + params + "}}]");
        return page.last(command.replace("amazonPay", "amazonPayDid"));
    }

    @Test
    public void aSignedPaymentIsDeclinedUnlessTheStandInPays() throws Exception {
        AmazonPay.paid = false;
        // The page is built with the four answer names pay reads; the first command the server
        // received is the start, whose supported payment services must include amazon.
        page = new LoginPage("amazonPayDidStart", "amazonPayDidUpdate", "amazonPayDidCreatePaymentRequest", "amazonPayDidProcessPayment");
        try {
            Map<?, ?> start = (Map<?, ?>) page.app.server.received.get(0).get("p");
            assertTrue(String.valueOf(start), ((Map<?, ?>) start.get("supportedPaymentServices")).containsKey("amazon"));
            String wrong = pay("amazonPayStart", "\"region\":\"mars\",\"ledgerCurrency\":\"EUR\"");
            assertTrue(wrong, wrong.contains("\"errorCode\":\"SGInvalidParameter\"") && !wrong.contains("accessToken"));

            String started = pay("amazonPayStart", "\"region\":\"de\",\"ledgerCurrency\":\"EUR\",\"localeIdentifier\":\"de_DE\"");
            // The order reference id from the start answer is reused by update, payment request
            // and payment, so all of them act on the same order.
            Matcher found = Pattern.compile("\"amazonOrderReferenceId\":\"([^\"]+)\"").matcher(started);
            assertTrue(started, found.find() && started.contains("\"accessToken\":\"lwa-"));
            String order = "\"amazonOrderReferenceId\":\"" + found.group(1) + "\",\"currencyCode\":\"EUR\",\"totalPrice\":19.99";

            String updated = pay("amazonPayUpdate", "\"amazonOrderReferenceId\":\"" + found.group(1) + "\",\"orderDetails\":\"shippingAddress\"");
            assertTrue(updated, updated.contains("\"amazonOrderReferenceId\":\"" + found.group(1) + "\"") && !updated.contains("errorCode"));

            String request = pay("amazonPayCreatePaymentRequest", order);
            // The string to sign joins id, amount and currency as query pairs, here
            // amazonOrderReferenceId=<id>&amount=19.99&currencyCode=EUR.
            assertTrue(request, request.contains("\"stringToSign\":\"amazonOrderReferenceId=" + found.group(1) + "&amount=19.99&currencyCode=EUR"));

            // An unknown currency, either in the authorize attributes or in a provider credit,
            // fails with the same SGInvalidParameter message.
            String otherCurrency = pay("amazonPayCreatePaymentRequest", order + ",\"authorizeAttributes\":{\"authorizationCurrencyCode\":\"EUX\",\"authorizationTotalPrice\":19.99}");
            assertTrue(otherCurrency, otherCurrency.contains("\"errorCode\":\"SGInvalidParameter\",\"errorDescription\":\"No currency found for: EUX\""));
            String credit = pay("amazonPayProcessPayment", order + ",\"signature\":\"c2lnbmVk\",\"providerAttributes\":{\"providerId\":\"p1\",\"providerCreditList\":[{\"providerId\":\"p1\",\"currencyCode\":\"EUX\",\"amount\":1.5}]}");
            assertTrue(credit, credit.contains("\"errorCode\":\"SGInvalidParameter\",\"errorDescription\":\"No currency found for: EUX\""));

            // With paid false the payment is declined and the answer has no order id; the
            // identical command then succeeds once paid is true, so the flag is the only
            // difference.
            String declined = pay("amazonPayProcessPayment", order + ",\"signature\":\"c2lnbmVk\"");
            assertTrue(declined, declined.contains("\"errorCode\":\"PaymentDeclined\"") && !declined.contains("amazonOrderReferenceId"));

            AmazonPay.paid = true;
            String paid = pay("amazonPayProcessPayment", order + ",\"signature\":\"c2lnbmVk\"");
            assertTrue(paid, paid.contains("\"amazonOrderReferenceId\":\"" + found.group(1) + "\"") && !paid.contains("errorCode"));
        } finally {
            // Reset here even when an assertion fails, so no other test inherits a paying setup.
            AmazonPay.paid = false;
            page.app.stop();
        }
    }
}
