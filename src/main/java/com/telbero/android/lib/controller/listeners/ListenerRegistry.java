package com.telbero.android.lib.controller.listeners;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry {

    /**
     * Not read or written anywhere in this class.
     */
    public boolean ready = false;

    public List<StateListener> listeners = new ArrayList<>();

    /**
     * Adds the given StateListener to the registry
     * @param listener the given listener
     */
    public final void addListener(final StateListener listener) {
        // Duplicate adds are ignored, so each listener appears once, compared by equals.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }
}
