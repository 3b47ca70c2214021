/*
 * Defines five event callbacks, each receiving the CallTracker the event concerns.
 * CompositeListener fans each event out to every listener of a collection, in that collection's
 * iteration order. The composite stores the reference it is given, so listeners added to or
 * removed from that collection later change who receives events.
 */
package com.calravik.retail.android.internal.listener;

import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.util.Preconditions;

import java.util.Collection;

/**
 * Receives events; {@link CompositeListener} forwards every event to all listeners of a collection.
 */
public interface Listener2 {

    void onEnter(CallTracker call);

    void onExit(CallTracker call);

    void onDwell(CallTracker call);

    void onSent(CallTracker call);

    void onFailed(CallTracker call);

    final class CompositeListener implements Listener2 {

        private final Collection<Listener2> listeners;

        /**
         * Rejects a null collection with a NullPointerException at construction, so the loops
         * below never iterate a null. Null elements are not checked and would fail only when an
         * event arrives.
         */
        public CompositeListener(Collection<Listener2> listeners) {
            Preconditions.checkNotNull(listeners);
            this.listeners = listeners;
        }

        @Override
        public final void onEnter(CallTracker call) {
            // An exception from one listener ends the loop, so listeners after it miss this event.
            // The other four methods behave the same way.
            for (Listener2 listener : listeners) {
                listener.onEnter(call);
            }
        }

        @Override
        public final void onExit(CallTracker call) {
            for (Listener2 listener : listeners) {
                listener.onExit(call);
            }
        }

        @Override
        public final void onDwell(CallTracker call) {
            for (Listener2 listener : listeners) {
                listener.onDwell(call);
            }
        }

        @Override
        public final void onSent(CallTracker call) {
            for (Listener2 listener : listeners) {
                listener.onSent(call);
            }
        }

        @Override
        public final void onFailed(CallTracker call) {
            for (Listener2 listener : listeners) {
                listener.onFailed(call);
            }
        }

    }

}
