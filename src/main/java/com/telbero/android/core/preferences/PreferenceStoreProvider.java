/*
 * Dagger factory that builds a new PreferenceStore on each get call. Each store is backed by the
 * private preferences file sg_hybrid_shared_prefs, opened from the injected Context.
 */
package com.telbero.android.core.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This factory creates instances of {@link PreferenceStore}.
 */
public final class PreferenceStoreProvider implements Factory<PreferenceStore> {
    private final Provider<Context> contextProvider;

    public PreferenceStoreProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public PreferenceStore get() {
        SharedPreferences sharedPreferences = contextProvider.get().getSharedPreferences(
                "sg_hybrid_shared_prefs", Context.MODE_PRIVATE);
        // This check cannot fail here, because a constructor never returns null.
        return Preconditions.checkNotNull(new PreferenceStore(sharedPreferences),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
