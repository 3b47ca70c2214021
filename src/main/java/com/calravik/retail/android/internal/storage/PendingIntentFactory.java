/*
 * Wraps an intent in a PendingIntent under the given request id and flags.
 */
package com.calravik.retail.android.internal.storage;

import android.app.PendingIntent;
import android.content.Intent;

public interface PendingIntentFactory {
    PendingIntent create(int id, Intent intent, int flags);
}
