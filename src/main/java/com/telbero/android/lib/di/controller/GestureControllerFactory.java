/*
 * Assembles a deeplink.DeepLinkHandler from five collaborators and hands it out under the
 * DeepLinkListener interface. The five are the action controller, event broadcaster, interjection
 * overlay, listener registry and resource helper. Every get() resolves all five providers and
 * constructs a new handler, so nothing is cached here. The overlay comes from the wired
 * Provider<SGInterjectionOverlay>. With OverlayFactory as that source, a null overlay in its
 * holder fails that lookup before the handler is created.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.action.ActionController;
import com.telbero.android.lib.controller.deeplink.DeepLinkHandler;
import com.telbero.android.lib.controller.deeplink.DeepLinkListener;
import com.telbero.android.lib.controller.listeners.ListenerRegistry;
import com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster;
import com.telbero.android.lib.util.ResourceHelper;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GestureControllerFactory implements Factory<DeepLinkListener> {
    private final GestureModule module;
    private final Provider<ActionController> actionControllerProvider;
    private final Provider<EventBroadcaster> eventBroadcasterProvider;
    private final Provider<SGInterjectionOverlay> overlayProvider;
    private final Provider<ListenerRegistry> listenerRegistryProvider;
    private final Provider<ResourceHelper> resourceHelperProvider;

    public GestureControllerFactory(
            GestureModule module,
            Provider<ActionController> actionControllerProvider,
            Provider<EventBroadcaster> eventBroadcasterProvider,
            Provider<SGInterjectionOverlay> overlayProvider,
            Provider<ListenerRegistry> listenerRegistryProvider,
            Provider<ResourceHelper> resourceHelperProvider) {
        this.module = module;
        this.actionControllerProvider = actionControllerProvider;
        this.eventBroadcasterProvider = eventBroadcasterProvider;
        this.overlayProvider = overlayProvider;
        this.listenerRegistryProvider = listenerRegistryProvider;
        this.resourceHelperProvider = resourceHelperProvider;
    }

    @Override
    public DeepLinkListener get() {
        // Providers are called in argument order, matching the handler's constructor. If a later
        // one throws, the objects already obtained from earlier ones are dropped and nothing is
        // returned.
        return (DeepLinkListener) Preconditions.checkNotNull(
                new DeepLinkHandler(
                        actionControllerProvider.get(),
                        eventBroadcasterProvider.get(),
                        overlayProvider.get(),
                        listenerRegistryProvider.get(),
                        resourceHelperProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
