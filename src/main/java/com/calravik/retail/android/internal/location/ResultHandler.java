/*
 * Routes the outcomes of Play Services PendingResults onto the EventSink, so callbacks run on that
 * executor rather than on whichever thread Play Services uses. handle attaches a result callback
 * that schedules the caller's Callback. run is a fire-and-forget variant that only logs failed
 * statuses.
 */
package com.calravik.retail.android.internal.location;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.calravik.retail.android.internal.EventSink;
import com.calravik.retail.android.internal.state.NamedCallback;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Preconditions;

final class ResultHandler {
    /**
     * Private and never assigned here, so handle always takes the asynchronous branch.
     */
    private boolean synchronous = false;
    final Context context;
    final EventSink dispatcher;

    public ResultHandler(Context context, EventSink apiThreadExecutor) {
        // The executor is required. The context is not checked and is used only for logging in
        // run.
        Preconditions.checkNotNull(apiThreadExecutor);
        this.context = context;
        this.dispatcher = apiThreadExecutor;
    }

    public final <T extends Result> void handle(PendingResult<T> pendingResult, final Callback<? super T> callback) {
        Preconditions.checkNotNull(callback);
        if (this.synchronous) {
            callback.onResult(pendingResult.await());
        } else {
            // setResultCallback is asynchronous, and its onResult does no work itself beyond
            // enqueuing a NamedCallback on the dispatcher.
            pendingResult.setResultCallback(new ResultCallback<T>() {
                @Override
                public final void onResult(final T t) {
                    ResultHandler.this.dispatcher.schedule(new NamedCallback() {
                        @Override
                        public final void onComplete() {
                            callback.onResult(t);
                        }

                        @Override
                        public final String getName() {
                            // The name carries the callback's class so that scheduled work can be
                            // told apart.
                            return "GoogleDatabaseThreadRunnerAdapter:" + callback.getClass().getName();
                        }
                    });
                }
            });
        }
    }

    public final <T extends Result> void run(PendingResult<T> pendingResult) {
        handle(pendingResult, new Callback<T>() {
            @Override
            public final void onResult(T t) {
                Status status = t.getStatus();
                // A null status is ignored and a successful one is silent; only a non-success
                // status logs its code and message.
                if (status != null && !status.isSuccess()) {
                    Logger.warn(ResultHandler.this.context, "GoogleThreadRunner", "Failed to perform Google Play Services operation: %s - %s", status.getStatusCode(), status.getStatusMessage());
                }
            }
        });
    }

    /**
     * A minimal result consumer used by handle, kept separate from the Play Services
     * ResultCallback type.
     */
    interface Callback<T> {
        void onResult(T t);
    }
}
