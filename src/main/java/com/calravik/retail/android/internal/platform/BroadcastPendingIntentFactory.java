/*
 * Makes PendingIntents that deliver the given Intent as a broadcast through
 * PendingIntent.getBroadcast, using the stored Context. The request code and flags are passed
 * through unchanged.
 */
package com.calravik.retail.android.internal.platform;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * PendingIntentFactory that creates broadcast PendingIntents.
 */
public final class BroadcastPendingIntentFactory implements com.calravik.retail.android.internal.storage.PendingIntentFactory {
    private final Context context;

    public BroadcastPendingIntentFactory(Context context) {
        this.context = context;
    }

    @Override
    public PendingIntent create(int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }
}
