/*
 * Builds an IntercomController from the Application, an EventBroadcaster and an IntercomUtils, all
 * taken from providers on each get() call.
 */
package com.telbero.android.lib.di.controller;

import android.app.Application;

import com.telbero.android.lib.controller.intercom.IntercomController;
import com.telbero.android.lib.controller.intercom.IntercomUtils;
import com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IntercomControllerFactory implements Factory<IntercomController> {
    private final IntercomModule module;
    private final Provider<Application> applicationProvider;
    private final Provider<EventBroadcaster> eventBroadcasterProvider;
    private final Provider<IntercomUtils> intercomUtilsProvider;

    public IntercomControllerFactory(
            IntercomModule module,
            Provider<Application> applicationProvider,
            Provider<EventBroadcaster> eventBroadcasterProvider,
            Provider<IntercomUtils> intercomUtilsProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.eventBroadcasterProvider = eventBroadcasterProvider;
        this.intercomUtilsProvider = intercomUtilsProvider;
    }

    @Override
    public IntercomController get() {
        // Dependencies are resolved left to right, and a new controller is made per call. If the
        // IntercomUtils provider is IntercomUtilsFactory, which also makes a new instance per
        // call, each controller gets its own utils object rather than a shared one.
        return (IntercomController) Preconditions.checkNotNull(
                new IntercomController(
                        applicationProvider.get(),
                        eventBroadcasterProvider.get(),
                        intercomUtilsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
