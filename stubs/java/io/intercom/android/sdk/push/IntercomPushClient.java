// Stand-in for the Intercom SDK's IntercomPushClient (io.intercom.android.sdk.push).
package io.intercom.android.sdk.push;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/** Intercom pushes: the stand-in takes the calls and logs them. */
public final class IntercomPushClient {
    private static final String TAG = "IntercomPushClient";

    public void sendTokenToIntercom(Application application, String token) {
        Log.d(TAG, "sendTokenToIntercom " + token);
    }

    /** A push is Intercom's when its "receiver" is "intercom_sdk". */
    public boolean isIntercomPush(Bundle message) {
        return "intercom_sdk".equals(message.getString("receiver"));
    }

    /**
     * Only logs; Intercom's displays a notification.
     */
    public void handlePush(Application application, Bundle message) {
        Log.d(TAG, "handlePush " + message);
    }
}
