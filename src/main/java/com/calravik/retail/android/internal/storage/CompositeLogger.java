/*
 * Fans each log call out to every Logger in a collection, passing tag, message and optional
 * throwable unchanged.
 */
package com.calravik.retail.android.internal.storage;

import java.util.Collection;

import com.calravik.retail.android.internal.util.Optional;

public final class CompositeLogger implements Logger {
    private final Collection<Logger> listeners;

    public CompositeLogger(Collection<Logger> listeners) {
        // Kept by reference, so later changes to the collection change who receives calls; an
        // empty one makes every call a no-op.
        this.listeners = listeners;
    }

    @Override public final void debug(String tag, String msg, Optional<Throwable> exception) {
        for (Logger l : listeners) {
            l.debug(tag, msg, exception);
        }
    }

    @Override public final void info(String tag, String msg, Optional<Throwable> exception) {
        for (Logger l : listeners) {
            l.info(tag, msg, exception);
        }
    }

    @Override public final void error(String tag, String msg, Optional<Throwable> exception) {
        for (Logger l : listeners) {
            l.error(tag, msg, exception);
        }
    }
}
