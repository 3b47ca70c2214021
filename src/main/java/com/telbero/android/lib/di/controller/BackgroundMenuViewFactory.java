/*
 * Resolves a presenter contract, a WebViewProvider, a WebViewNavigator and an Activity, then has
 * BackgroundMenuModule.createBackgroundMenu build a DrawerBackgroundMenu from them. The presenter
 * contract is the type BackgroundMenuPresenterFactory returns. The controller made here is the
 * type BackgroundMenuControllerFactory exposes as an IntroSliderCallback.
 */
package com.telbero.android.lib.di.controller;

import android.app.Activity;

import com.telbero.android.lib.controller.webview.WebViewProvider;
import com.telbero.android.lib.controller.webview.pageloader.WebViewNavigator;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.BackgroundMenuPresenterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BackgroundMenuViewFactory implements Factory {
    private final BackgroundMenuModule module;
    private final Provider<BackgroundMenuPresenterContract> modelProvider;
    private final Provider<WebViewProvider> webViewProvider;
    private final Provider<WebViewNavigator> navigationProvider;
    private final Provider<Activity> activityProvider;

    @Override
    public final Object get() {
        // The presenter contract is requested before the other three dependencies, and each
        // provider is called exactly once per get().
        BackgroundMenuPresenterContract model = modelProvider.get();
        WebViewProvider webView = webViewProvider.get();
        WebViewNavigator navigation = navigationProvider.get();
        Activity activity = activityProvider.get();
        // Argument order follows createBackgroundMenu: presenter contract, web view provider,
        // navigator, then activity.
        BackgroundMenuController controller = BackgroundMenuModule.createBackgroundMenu(model, webView, navigation, activity);
        return Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
    }

    public BackgroundMenuViewFactory(BackgroundMenuModule module, Provider<BackgroundMenuPresenterContract> modelProvider, Provider<WebViewProvider> webViewProvider, Provider<WebViewNavigator> navigationProvider, Provider<Activity> activityProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
        this.webViewProvider = webViewProvider;
        this.navigationProvider = navigationProvider;
        this.activityProvider = activityProvider;
    }
}
