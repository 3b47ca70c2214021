package com.calravik.retail.android.internal;

import com.calravik.retail.android.internal.state.ActionCallback;

public interface EventSink {
    void schedule(ActionCallback actionCallback);

    /**
     * Variant that runs the callback after the given delay in milliseconds.
     */
    void schedule(ActionCallback actionCallback, int delayMillis);

    void retain(ActionCallback actionCallback);

    void discard(ActionCallback actionCallback);
}
