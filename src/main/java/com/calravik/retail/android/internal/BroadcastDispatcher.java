/*
 * Creates a fresh instance of the given BroadcastReceiver class and runs its onReceive with the
 * intent on the context's main thread, bracketing the run with an optional CallTracker.
 */
package com.calravik.retail.android.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;

public final class BroadcastDispatcher {
    public static void dispatch(final String tag, final CallTracker tracker, final Intent intent, Optional<Class<?>> receiverClass, final Context context) {
        // A null or empty receiver class means there is nothing to deliver, so the call returns
        // without logging.
        if (receiverClass == null || receiverClass.isEmpty()) {
            return;
        }

        try {
            // Needs a public no-argument constructor; if construction fails it is logged, nothing
            // is posted and the tracker is never begun.
            final BroadcastReceiver receiver = (BroadcastReceiver) receiverClass.get().getConstructor().newInstance();

            final Handler handler = new Handler(context.getMainLooper());

            // begin runs on the caller's thread before posting, so the tracked span includes the
            // wait in the main-thread queue.
            if (tracker != null) tracker.begin();

            handler.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        receiver.onReceive(context, intent);

                        if (tracker != null) tracker.end();
                    } catch (Exception e) {
                        Logger.error(context, tag, "Unhandled exception in BroadcastCallEntryPoint", e);
                    }
                }
            });
        } catch (Exception e) {
            Logger.error(context, tag, "Failed to construct BroadcastReceiver", e);
        }
    }
}
