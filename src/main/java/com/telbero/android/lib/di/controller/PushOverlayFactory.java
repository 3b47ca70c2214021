/*
 * Builds a PushOpener. get resolves an EventBroadcaster, an ActionController, a ResourceHelper and
 * an SGInterjectionOverlay, then constructs a WebPushOpener from them. Each get call makes a new
 * opener, while the four dependencies are whatever their providers return.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.action.ActionController;
import com.telbero.android.lib.controller.push.PushOpener;
import com.telbero.android.lib.controller.push.WebPushOpener;
import com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster;
import com.telbero.android.lib.util.ResourceHelper;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PushOverlayFactory
  implements Factory
{
  private final OverlayModule module;
  /**
   * Supplies the EventBroadcaster, passed first.
   */
  private final Provider<EventBroadcaster> webViewBridgeProvider;
  private final Provider<ActionController> controllerProvider;
  /**
   * Despite the field name, supplies the ResourceHelper, the third constructor argument.
   */
  private final Provider<ResourceHelper> eventProvider;
  private final Provider<SGInterjectionOverlay> overlayProvider;
  
  public PushOverlayFactory(OverlayModule module, Provider<EventBroadcaster> webViewBridgeProvider, Provider<ActionController> controllerProvider, Provider<ResourceHelper> eventProvider, Provider<SGInterjectionOverlay> overlayProvider)
  {
    this.module = module;
    this.webViewBridgeProvider = webViewBridgeProvider;
    this.controllerProvider = controllerProvider;
    this.eventProvider = eventProvider;
    this.overlayProvider = overlayProvider;
  }
  
  @Override
  public final Object get()
  {
    EventBroadcaster eventBroadcaster = webViewBridgeProvider.get();
    ActionController actionController = controllerProvider.get();
    ResourceHelper resourceHelper = eventProvider.get();
    SGInterjectionOverlay overlay = overlayProvider.get();
    // Argument order follows WebPushOpener's constructor: broadcaster, action controller, resource
    // helper, overlay. The declared type is the PushOpener interface that PushManagerFactory's
    // provider expects.
    PushOpener pushOpener = new WebPushOpener(eventBroadcaster, actionController, resourceHelper, overlay);
    return Preconditions.checkNotNull(pushOpener, "Cannot return null from a non-@Nullable @Provides method");
  }
}
