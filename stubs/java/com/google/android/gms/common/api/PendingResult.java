// Stand-in for Google Play services' com.google.android.gms.common.api.PendingResult (AAR only).
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * The result of a Play services call. The stand-in's calls finish at once, so the result is known
 * when this is made; callbacks still run on the main thread, as Play services delivers them.
 */
public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        // Never blocks or checks the thread, unlike Play services.
        return result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
