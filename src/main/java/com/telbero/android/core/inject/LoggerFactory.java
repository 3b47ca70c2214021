package com.telbero.android.core.inject;

import com.telbero.android.core.logger.crash.CrashReporter;

import dagger.a.h;

public final class LoggerFactory implements dagger.a.d {
    private final javax.a.a_2<io.a.a.a.c_2> kitProvider;

    @Override
    public final Object get() {
        // Fetched only so the kits instance exists before the crash reporter writes its keys; the
        // result is not used.
        kitProvider.get();
        return (CrashReporter) h.a(new DeviceInfoLogger(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public LoggerFactory(javax.a.a_2<io.a.a.a.c_2> kitProvider) {
        this.kitProvider = kitProvider;
    }
}
