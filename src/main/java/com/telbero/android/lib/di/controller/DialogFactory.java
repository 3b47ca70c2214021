/*
 * Constructs a new AmazonAuthManager from the current Activity and the LifecycleManager, looking
 * both up through providers each time get() runs. Despite the class name, it produces an auth
 * manager, not a dialog.
 */
package com.telbero.android.lib.di.controller;

import android.app.Activity;

import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.lib.controller.amazonpay.AmazonAuthManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DialogFactory implements Factory<AmazonAuthManager> {
    private final Provider<Activity> activityProvider;
    private final Provider<LifecycleManager> lifecycleManagerProvider;

    public DialogFactory(
            Provider<Activity> activityProvider, Provider<LifecycleManager> lifecycleManagerProvider) {
        this.activityProvider = activityProvider;
        this.lifecycleManagerProvider = lifecycleManagerProvider;
    }

    @Override
    public AmazonAuthManager get() {
        // The Activity is resolved before the LifecycleManager. If either provider throws, the
        // exception propagates and no manager is built.
        return (AmazonAuthManager) Preconditions.checkNotNull(
                new AmazonAuthManager(activityProvider.get(), lifecycleManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
