package com.telbero.android.lib.di.controller;

import android.app.Application;

import com.telbero.android.lib.controller.tracking.facebook.FacebookChecker;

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
        boolean facebookAvailable = FacebookChecker.isAvailable(application);
        // Facebook counts as functional when the debug flag skips the SDK check or a Facebook app id
        // is configured. The value is boxed on return.
        return debugEnabled || facebookAvailable;
    }
}
