/*
 * Provides the CrashReporter. The Fabric value is fetched and discarded so that Fabric is set up
 * before DeviceInfoLogger's constructor writes device details through the static Crashlytics
 * setters. Each get() creates a new reporter, which writes those details again.
 */
package com.telbero.android.core.inject;

import com.telbero.android.core.logger.crash.CrashReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggerFactory implements Factory {
    private final Provider<io.fabric.sdk.android.Fabric> kitProvider;

    @Override
    public final Object get() {
        kitProvider.get();
        return (CrashReporter) Preconditions.checkNotNull(new DeviceInfoLogger(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public LoggerFactory(Provider<io.fabric.sdk.android.Fabric> kitProvider) {
        this.kitProvider = kitProvider;
    }
}
