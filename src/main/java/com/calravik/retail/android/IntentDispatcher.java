package com.calravik.retail.android;

import android.content.Context;
import android.content.Intent;

import com.calravik.retail.android.internal.util.Logger;

/**
 * Hands an intent to the SDK's {@link PlotBroadcastHandler}.
 */
public final class IntentDispatcher {
    private IntentDispatcher() {
    }

    /**
     * Intents without a component are addressed to PlotBroadcastHandler; failures are logged
     * under the given tag.
     */
    public static void dispatch(String tag, Context context, Intent intent) {
        try {
            // An intent without a component is made explicit to PlotBroadcastHandler; the caller's
            // intent is changed in place.
            if (intent.getComponent() == null) {
                intent.setClass(context, PlotBroadcastHandler.class);
            }
            context.sendBroadcast(intent);
        } catch (Exception e) {
            // Failures are logged, never thrown, so the caller carries on.
            Logger.error(context, tag, "Failed to dispatch intent", e);
        }
    }
}
