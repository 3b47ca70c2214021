/*
 * Creates a JsBridge around the ActionController from its provider and returns a new bridge on
 * each get() call. Bridges built separately still share one controller if the provider returns the
 * same instance.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.action.ActionController;
import com.telbero.android.lib.controller.webview.jscall.JsBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebViewBridgeFactory3 implements Factory<JsBridge> {
    private final Provider<ActionController> controllerProvider;

    @Override
    public final JsBridge get() {
        ActionController controller = this.controllerProvider.get();
        return Preconditions.checkNotNull(new JsBridge(controller), "Cannot return null from a non-@Nullable @Provides method");
    }

    public WebViewBridgeFactory3(Provider<ActionController> controllerProvider) {
        this.controllerProvider = controllerProvider;
    }
}
