/*
 * Creates a DrawerPresenter over the supplied WebViewProvider and links it both ways with the
 * presenter holder stored in BackgroundMenuModule. It then returns the presenter as the presenter
 * contract.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.webview.WebViewProvider;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.BackgroundMenuPresenterContract;
import com.telbero.android.lib.view.custom.backgroundmenu.drawer.DrawerPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BackgroundMenuPresenterFactory implements Factory {
    private final BackgroundMenuModule module;
    private final Provider<WebViewProvider> webViewProvider;

    @Override
    public final Object get() {
        BackgroundMenuModule backgroundMenuModule = module;
        WebViewProvider webViewProvider = this.webViewProvider.get();
        BackgroundMenuPresenterContract presenter = new DrawerPresenter(webViewProvider);
        // Wire the module's view and the new presenter to each other
        backgroundMenuModule.presenter.setPresenter(presenter);
        // The holder is the module's one shared field, so each call resets its presenter; after
        // two get() calls the holder is set to the second presenter.
        presenter.attachView(backgroundMenuModule.presenter);
        return Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    }

    public BackgroundMenuPresenterFactory(BackgroundMenuModule module, Provider<WebViewProvider> webViewProvider) {
        this.module = module;
        this.webViewProvider = webViewProvider;
    }
}
