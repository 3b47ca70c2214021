// Stand-in for an Amazon Pay SDK internal missing from this piece: reports the outcome of a call.
package com.amazon.payments.mobile;

import android.content.Context;
import android.util.Log;

import com.amazon.payments.mobile.api.PWAException;
import com.amazon.payments.mobile.api.listener.PaymentResponseListener;
import com.amazon.payments.mobile.api.request.Region;

/**
 * Hands a failure to the listener and logs the call's outcome and time.
 */
public final class ResultReporter {
    private static final String logTag = "ResultReporter";

    public static void report(final PWAException exception, final PaymentResponseListener<String, PWAException> listener,
            final Context context, final String operation, final Region region, final String result, final long elapsedMillis) {
        // Only a failure reaches the listener here; a success is only logged.
        if (exception != null) {
            listener.onFailure(exception);
        }
        // Logged either way, as "<operation> <region>: success <result> in 120 ms", or with the
        // error code in place of success.
        Log.d(logTag, operation + " " + region + ": " + (exception != null ? exception.getErrorCode() : "success " + result)
                + " in " + elapsedMillis + " ms");
    }
}
