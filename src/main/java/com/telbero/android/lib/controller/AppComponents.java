/*
 * Holds the application's shared components as public fields that other code assigns and reads
 * directly. The class has no constructor and no field initializers, so every field stays null
 * until outside code sets it. Its only logic is getBridge, which creates the Intercom controller
 * lazily from the current application instance and the broadcaster in webViewCacheHolder, then
 * keeps it in bridgeCache for later calls.
 */
package com.telbero.android.lib.controller;

import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.lib.controller.action.ActionController;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.controller.intercom.IntercomController;
import com.telbero.android.lib.controller.intercom.IntercomUtils;
import com.telbero.android.lib.controller.push.PushHandler;
import com.telbero.android.lib.controller.push.PushOpener;
import com.telbero.android.lib.controller.webview.preload.PreloadManager;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

/**
 * A collection of application components.
 */
public final class AppComponents {

    public SGInterjectionOverlay interjectionOverlay;
    public ActionController actionController;
    public com.telbero.android.lib.controller.failover.FailoverController failoverController;

    public com.telbero.android.lib.controller.scanner.ScannerView scannerView;

    public com.telbero.android.lib.controller.webview.WebViewProvider webViewLoader;
    public com.telbero.android.lib.controller.webview.event.broadcast.SplashBufferedEventSink webViewCacheEntries;
    /**
     * Passed to the Intercom controller when getBridge first builds it, so it should be set before
     * that call; the value it holds at that moment is what the controller's constructor receives.
     */
    public com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster webViewCacheHolder;
    public PreloadManager preloadManager;
    public com.telbero.android.lib.controller.webviewcache.WebViewCache viewStateManager;
    public com.telbero.android.lib.controller.webview.WebViewComponentFactory webViewManager;
    public com.telbero.android.lib.controller.webview.pageloader.WebViewNavigator webViewNavigator;
    public com.telbero.android.lib.controller.webview.jscall.JsBridge jsBridge;
    public com.telbero.android.lib.controller.webview.storage.WebStorageBridge webStorageBridge;
    public com.telbero.android.vibration.impl.VibrationControl vibrationControl;
    public com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController backgroundMenuController;
    public com.telbero.android.lib.controller.deeplink.DeepLinkListener deepLinkListener;
    public com.telbero.android.lib.controller.deeplink2.DeepLinkHandler deepLinkHandler;
    /**
     * Public, so code can place a controller here directly; getBridge then returns that instance
     * instead of creating one, and setting it back to null makes the next getBridge call build a
     * new controller.
     */
    public IntercomController bridgeCache;

    public com.telbero.android.lib.controller.location.LocationController locationController;

    public com.telbero.android.core.resourcemonitor.ResourceMonitorManager resourceMonitorManager;

    public com.telbero.android.lib.controller.listeners.ListenerRegistry listenerRegistry;

    public PushHandler pushDispatcher;
    public com.telbero.android.lib.controller.push.PushRegistrar pushManager;
    public PushOpener pushReceiver;

    public com.telbero.android.lib.controller.activity.ActivityHelper activityHelper;
    public com.telbero.android.lib.controller.identity.IdentityEventDispatcher identityEventDispatcher;

    public com.telbero.android.lib.core.request.client.RequestController requestDispatcher;

    public com.telbero.android.core.lifecycle.LifecycleManager lifecycleManager;
    public com.telbero.android.lib.core.request.PageRequester pageRequester;

    public SGCommandHandlerHelper commandHandlerHelper;

    public com.telbero.android.lib.controller.googleapi.GoogleApiConnector googleApiConnector;

    /**
     * Returns the Intercom controller, creating it on first use.
     */
    public final IntercomController getBridge() {

        // init bridge
        if (bridgeCache == null) {

            // create utils
            IntercomUtils utils = new IntercomUtils();

            // create instance
            bridgeCache = new IntercomController(SGAbstractApplication.getApplicationInstance(), webViewCacheHolder, utils);
        }

        // Every call after the first returns the same instance as long as bridgeCache is not reset
        // to null; two calls in a row create one IntercomUtils and one controller.
        return bridgeCache;
    }
}
