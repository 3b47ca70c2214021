package com.telbero.android.lib.di.controller;

import android.app.Application;

import com.telbero.android.lib.controller.debug.app.check.DebugDetector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationDebugFactory implements Factory<Boolean> {
    private final Provider<Application> applicationProvider;
    private final Provider<Boolean> debugEnabledProvider;

    public ApplicationDebugFactory(
            Provider<Application> applicationProvider, Provider<Boolean> debugEnabledProvider) {
        this.applicationProvider = applicationProvider;
        this.debugEnabledProvider = debugEnabledProvider;
    }

    @Override
    public Boolean get() {
        Application application = applicationProvider.get();
        // Unboxing throws a NullPointerException if the provider returns null.
        boolean debugEnabled = debugEnabledProvider.get().booleanValue();
        boolean debuggable = DebugDetector.isDebuggable(application);
        // Debug is on if the injected flag is set or the app is debuggable. For example, a false
        // flag in a debuggable build still yields true. The value is boxed on return.
        return debugEnabled || debuggable;
    }
}
