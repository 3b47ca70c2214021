/*
 * Assembles a WebViewComponentFactory from twelve dependencies: context, cookies, permissions, API
 * requests, tabs, command handling, activity helper, lifecycle, files, brightness, JSON conversion
 * and the user agent. Each arrives through a Provider and is resolved once per get() in
 * constructor order, so each call returns a new component factory wired to whatever those
 * providers return. No module object is taken. ActivityHelperFactory and WebViewFactory2 in this
 * package return two of these types, BrightnessControl and UserAgentBuilder.
 */
package com.telbero.android.lib.di.controller;

import android.content.Context;

import com.telbero.android.core.cookie.CookieHandler;
import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.permission.app.ApiRequestFactory;
import com.telbero.android.lib.controller.BrightnessControl;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.controller.file.FileFactory;
import com.telbero.android.lib.controller.json.JsonConverter;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.lib.controller.webview.UserAgentBuilder;
import com.telbero.android.lib.controller.webview.WebViewComponentFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebViewControllerFactory3 implements Factory<WebViewComponentFactory> {
    private final Provider<LifecycleManager> appStateProvider;
    private final Provider<JsonConverter> cacheProvider;
    private final Provider<ActivityHelper> cmdProvider;
    private final Provider<Context> contextProvider;
    private final Provider<SGCommandHandlerHelper> commandHelperProvider;
    private final Provider<BrightnessControl> navigationProvider;
    private final Provider<FileFactory> pluginProvider;
    private final Provider<UserAgentBuilder> webViewProvider;
    private final Provider<TabManager> scannerProvider;
    private final Provider<AppPermissionController> sessionProvider;
    private final Provider<CookieHandler> settingsProvider;
    private final Provider<ApiRequestFactory> storeProvider;

    @Override
    public final WebViewComponentFactory get() {
        // The argument order is context, cookie handler, permission controller, API request
        // factory, tab manager, command helper, activity helper, lifecycle manager, file factory,
        // brightness control, JSON converter, then user agent builder. It differs from the field
        // declaration order, so edits must follow the constructor, not the fields.
        return Preconditions.checkNotNull(new WebViewComponentFactory(this.contextProvider.get(), this.settingsProvider.get(), this.sessionProvider.get(), this.storeProvider.get(), this.scannerProvider.get(), this.commandHelperProvider.get(), this.cmdProvider.get(), this.appStateProvider.get(), this.pluginProvider.get(), this.navigationProvider.get(), this.cacheProvider.get(), this.webViewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Parameters are only stored; no provider is queried until get(), so building this factory
     * triggers no dependency creation.
     */
    public WebViewControllerFactory3(Provider<Context> contextProvider, Provider<CookieHandler> settingsProvider, Provider<AppPermissionController> sessionProvider, Provider<ApiRequestFactory> storeProvider, Provider<TabManager> scannerProvider, Provider<SGCommandHandlerHelper> commandHelperProvider, Provider<ActivityHelper> cmdProvider, Provider<LifecycleManager> appStateProvider, Provider<FileFactory> pluginProvider, Provider<BrightnessControl> navigationProvider, Provider<JsonConverter> cacheProvider, Provider<UserAgentBuilder> webViewProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.sessionProvider = sessionProvider;
        this.storeProvider = storeProvider;
        this.scannerProvider = scannerProvider;
        this.commandHelperProvider = commandHelperProvider;
        this.cmdProvider = cmdProvider;
        this.appStateProvider = appStateProvider;
        this.pluginProvider = pluginProvider;
        this.navigationProvider = navigationProvider;
        this.cacheProvider = cacheProvider;
        this.webViewProvider = webViewProvider;
    }
}
