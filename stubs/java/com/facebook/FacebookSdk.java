// Stand-in for the Facebook SDK's FacebookSdk (com.facebook).
package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Start of the Facebook SDK; answers of the stand-in come on the main looper. */
public final class FacebookSdk {
    static final String TAG = "FacebookSdk";
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Log.d(TAG, "sdkInitialize");
    }
}
