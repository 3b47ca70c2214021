/*
 * Supplies the Answers kit for injection. The Fabric value is fetched and dropped only so that
 * Fabric gets built and registered first, because Answers.getInstance() reads that registered
 * instance. A null result throws NullPointerException.
 */
package com.telbero.android.core.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnswersFactory implements Factory {
    private final Provider<io.fabric.sdk.android.Fabric> kitsProvider;

    @Override
    public final Object get() {
        kitsProvider.get();
        return (com.crashlytics.android.answers.Answers) Preconditions.checkNotNull(com.crashlytics.android.answers.Answers.getInstance(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AnswersFactory(Provider<io.fabric.sdk.android.Fabric> kitsProvider) {
        this.kitsProvider = kitsProvider;
    }
}
