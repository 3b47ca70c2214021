// Stand-in for Amazon Pay's AmazonPay API (com.amazon.payments.mobile.api).
package com.amazon.payments.mobile.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.payments.mobile.api.listener.ChangeOrderDetailsListener;
import com.amazon.payments.mobile.api.listener.PaymentResponseListener;
import com.amazon.payments.mobile.api.listener.ProcessPaymentListener;
import com.amazon.payments.mobile.api.request.CreateOrderReferenceRequest;
import com.amazon.payments.mobile.api.request.ProcessPaymentRequest;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Amazon Pay without an Amazon account; answers on the main looper. Order references are created
 * and changed; a payment is declined (unpaid) unless a test sets {@link #paid}.
 */
public final class AmazonPay {
    private static final String TAG = "AmazonPay";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger ORDERS = new AtomicInteger(1000000);
    /** Setting: true lets processPayment succeed; by default every payment is declined. */
    public static boolean paid;

    private AmazonPay() {
    }

    /** Answers a new order reference id. */
    public static void createOrderReference(CreateOrderReferenceRequest request, Context context,
            final PaymentResponseListener<String, PWAException> listener) {
        final String id = "S00-" + ORDERS.incrementAndGet();
        Log.d(TAG, "createOrderReference " + request.region + " " + request.currency + " " + request.locale + " -> " + id);
        MAIN.post(() -> listener.onSuccess(id));
    }

    /** Answers the changed order reference. */
    public static void changeOrderDetails(final String amazonOrderReferenceId, String orderDetails, Context context,
            final ChangeOrderDetailsListener listener) {
        Log.d(TAG, "changeOrderDetails " + amazonOrderReferenceId + " " + orderDetails);
        MAIN.post(() -> listener.onSuccess(new ChangeOrderDetailsResponse(amazonOrderReferenceId)));
    }

    /** The text the seller's server signs for this payment. */
    public static String getStringToSign(ProcessPaymentRequest request) {
        return "amazonOrderReferenceId=" + request.amazonOrderReferenceId
                + "&amount=" + request.orderTotal.amount.toPlainString()
                + "&currencyCode=" + request.orderTotal.currencyCode
                + "&awsAccessKeyId=" + request.awsAccessKeyId
                + "&paymentAction=" + request.paymentAction;
    }

    /** Answers the payment: declined, unless {@link #paid} is set. */
    public static void processPayment(final ProcessPaymentRequest request, Context context, final ProcessPaymentListener listener) {
        final boolean accepted = paid;
        Log.d(TAG, "processPayment " + getStringToSign(request) + " signed " + (request.signature != null) + " -> " + (accepted ? "paid" : "declined"));
        MAIN.post(() -> {
            if (accepted) {
                listener.onSuccess(new ProcessPaymentResponse(request.amazonOrderReferenceId));
            } else {
                listener.onFailure(new PWAException("PaymentDeclined", "The payment was declined."));
            }
        });
    }
}
