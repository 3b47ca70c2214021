/*
 * Creates an SGServerCommandFactory from three injected collaborators: the ActionController, the
 * AppPermissionController and the ApiRequestFactory. Each get() resolves all three providers in
 * that order and returns a new instance.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.action.ActionController;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.permission.app.ApiRequestFactory;
import com.telbero.android.lib.controller.cmdhandler.SGServerCommandFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServerCommandFactoryFactory implements Factory<SGServerCommandFactory> {
    private final Provider<ActionController> controllerProvider;
    private final CommandModule module;
    private final Provider<AppPermissionController> sessionProvider;
    private final Provider<ApiRequestFactory> storeProvider;

    @Override
    public final SGServerCommandFactory get() {
        // The argument order follows the constructor parameters controller, session, store.
        // Because the three types differ, a swap here fails to compile rather than passing the
        // wrong object silently.
        return Preconditions.checkNotNull(new SGServerCommandFactory(this.controllerProvider.get(), this.sessionProvider.get(), this.storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ServerCommandFactoryFactory(CommandModule module, Provider<ActionController> controllerProvider, Provider<AppPermissionController> sessionProvider, Provider<ApiRequestFactory> storeProvider) {
        this.module = module;
        this.controllerProvider = controllerProvider;
        this.sessionProvider = sessionProvider;
        this.storeProvider = storeProvider;
    }
}
