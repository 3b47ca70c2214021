package com.calravik.retail.android.internal.storage;

import com.calravik.retail.android.internal.util.Optional;

/**
 * Finds the app's receiver class registered for one of the SDK's actions.
 */
public interface ClassResolver {
    /**
     * Empty when no single receiver is registered for the action.
     */
    Optional<Class<?>> resolve(String action);
}
