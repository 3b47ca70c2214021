/*
 * Builds a ViewBinder from an ApiHandler and the ViewGroup stored in a ViewGroupHolder, and
 * exposes it as a ViewHandler.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.viewhandler.ViewBinder;
import com.telbero.android.lib.controller.viewhandler.ViewHandler;
import com.telbero.android.lib.core.request.apiconnection.new_engine.errorview.ApiHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewGroupControllerFactory implements Factory<ViewHandler> {
    private final ViewGroupHolder viewGroupHolder;
    private final Provider<ApiHandler> apiHandlerProvider;

    public ViewGroupControllerFactory(
            ViewGroupHolder viewGroupHolder, Provider<ApiHandler> apiHandlerProvider) {
        this.viewGroupHolder = viewGroupHolder;
        this.apiHandlerProvider = apiHandlerProvider;
    }

    @Override
    public ViewHandler get() {
        // The ApiHandler comes from its provider, while the view group is read straight from the
        // holder field at call time. Only the finished binder is null-checked, so the view group
        // is passed on exactly as held, including null.
        return (ViewHandler) Preconditions.checkNotNull(
                new ViewBinder(
                        apiHandlerProvider.get(), viewGroupHolder.viewGroup),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
