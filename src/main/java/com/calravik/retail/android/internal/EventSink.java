package com.calravik.retail.android.internal;

import com.calravik.retail.android.internal.state.ActionCallback;

public interface EventSink {
    void schedule(ActionCallback actionCallback);

    /**
     * Variant taking an explicit priority for the scheduled callback.
     */
    void schedule(ActionCallback actionCallback, int priority);

    void retain(ActionCallback actionCallback);

    void discard(ActionCallback actionCallback);
}
