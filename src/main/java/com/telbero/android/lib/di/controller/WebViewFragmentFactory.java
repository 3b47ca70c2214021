/*
 * Provides a WebViewProvider by constructing a WebViewManager from the Activity and the
 * LifecycleManager, both resolved on each get(). Callers receive the interface type, and each call
 * builds a separate manager.
 */
package com.telbero.android.lib.di.controller;

import android.app.Activity;

import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.lib.controller.webview.WebViewManager;
import com.telbero.android.lib.controller.webview.WebViewProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebViewFragmentFactory implements Factory<WebViewProvider> {
    private final Provider<Activity> activityProvider;
    private final Provider<LifecycleManager> appStateProvider;
    private final ActivityModule22 module;

    @Override
    public final WebViewProvider get() {
        // The Activity is resolved before the lifecycle manager, matching the WebViewManager
        // constructor parameters.
        return Preconditions.checkNotNull(new WebViewManager(this.activityProvider.get(), this.appStateProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public WebViewFragmentFactory(ActivityModule22 module, Provider<Activity> activityProvider, Provider<LifecycleManager> appStateProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
        this.appStateProvider = appStateProvider;
    }
}
