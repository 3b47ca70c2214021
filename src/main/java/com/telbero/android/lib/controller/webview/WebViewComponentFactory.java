/*
 * Builds the per-web-view helpers (url client, chrome client, JavaScript bridge and API request)
 * from a single set of shared collaborators passed in once at construction. Each create method
 * binds a new component to the SGWebView it is given, while the permission controller, command
 * handler, activity helper and other dependencies are the same instances for every component and
 * every web view. The permission controller therefore reaches the url client, the chrome client
 * and every API request, and the command handler serves both the url client's command links and
 * the JavaScript bridge. Nothing is cached, so calling a create method twice for one web view
 * yields two independent objects.
 */
package com.telbero.android.lib.controller.webview;

import android.content.Context;

import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.core.cookie.CookieHandler;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.controller.file.FileFactory;
import com.telbero.android.lib.controller.json.JsonConverter;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.permission.app.ApiRequest;
import com.telbero.android.lib.controller.permission.app.ApiRequestFactory;
import com.telbero.android.lib.controller.BrightnessControl;
import com.telbero.android.lib.controller.webview.WebChromeHandler;
import com.telbero.android.lib.controller.webview.WebViewUrlClient;
import com.telbero.android.lib.view.custom.SGWebView;

public final class WebViewComponentFactory {

    /**
     * Passed only to the chrome client, which uses it to look up a camera app for the file
     * chooser.
     */
    private Context context;
    private CookieHandler cookieHandler;
    private AppPermissionController permissionController;
    private ApiRequestFactory apiRequestFactory;
    private TabManager tabManager;
    private SGCommandHandlerHelper commandHandler;
    private ActivityHelper activityHelper;
    private LifecycleManager lifecycleManager;
    private FileFactory fileFactory;
    public BrightnessControl brightnessControl;
    private JsonConverter jsonConverter;
    private UserAgentBuilder userAgentBuilder;

    public WebViewComponentFactory(Context context, CookieHandler cookieHandler, AppPermissionController permissionController, ApiRequestFactory apiRequestFactory, TabManager tabManager, SGCommandHandlerHelper commandHandler, ActivityHelper activityHelper, LifecycleManager lifecycleManager, FileFactory fileFactory, BrightnessControl brightnessControl, JsonConverter jsonConverter, UserAgentBuilder userAgentBuilder) {
        this.context = context;
        this.cookieHandler = cookieHandler;
        this.permissionController = permissionController;
        this.apiRequestFactory = apiRequestFactory;
        this.tabManager = tabManager;
        this.commandHandler = commandHandler;
        this.activityHelper = activityHelper;
        this.lifecycleManager = lifecycleManager;
        this.fileFactory = fileFactory;
        this.brightnessControl = brightnessControl;
        this.jsonConverter = jsonConverter;
        this.userAgentBuilder = userAgentBuilder;
    }

    /**
     * A new client on every call; it shares the tab manager, command handler, activity helper,
     * cookie handler and permission controller with all other components built here.
     */
    public WebViewUrlClient createWebViewClient(SGWebView webView) {
        return new WebViewUrlClient(webView, cookieHandler, permissionController, tabManager, commandHandler, activityHelper);
    }

    /**
     * The lifecycle manager goes along so the chrome client can drop its activity result listener
     * once a file chooser result has arrived.
     */
    public WebChromeHandler createWebChromeClient(SGWebView webView) {
        return new WebChromeHandler(
                context, webView, activityHelper, lifecycleManager, fileFactory, permissionController);
    }

    /**
     * Shares the command handler with the url client, which sends its sgcmd: links through the
     * same instance.
     */
    public SGJavascriptInterface createJavascriptInterface(SGWebView webView) {
        return new SGJavascriptInterface(webView, commandHandler);
    }

    /**
     * The API version string is handed on unchanged, with no check here.
     */
    public ApiRequest createApiRequest(SGWebView webView, String apiVersion) {
        return new ApiRequest(
                webView, apiVersion, permissionController, apiRequestFactory);
    }
}
