/*
 * Wires the ScannerView for an Activity: each get() resolves eight providers and passes their
 * values, plus the container ViewGroup held by the ScannerModule, into a new ScannerPresenter.
 * FragmentManagerFactory, ScannerFactoryFactory and BarcodeFormatsFactory in this package produce
 * values of three of those provider types. The module is the only source of the container, so it
 * must hold the target ViewGroup before this factory is used.
 */
package com.telbero.android.lib.di.controller;

import android.app.Activity;
import android.app.FragmentManager;
import android.util.SparseArray;

import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.lib.controller.scanner.ScannerFactory;
import com.telbero.android.lib.controller.scanner.ScannerPresenter;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.controller.webview.preload.PreloadManager;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScannerControllerFactory implements Factory<ScannerView> {
    private final Provider<Activity> activityProvider;
    private final Provider<BackgroundMenuController> backgroundMenuProvider;
    private final Provider<SparseArray<String>> barcodeFormatsProvider;
    private final Provider<FragmentManager> fragmentManagerProvider;
    /**
     * Unlike the other dependencies, the module is read directly for its package-private container
     * field rather than through a provider.
     */
    private final ScannerModule module;
    private final Provider<TabManager> navigationProvider;
    private final Provider<ScannerFactory> scannerProvider;
    private final Provider<AppPermissionController> sessionManagerProvider;
    private final Provider<PreloadManager> webViewProvider;

    @Override
    public final ScannerView get() {
        // The container is read from the module at call time, so reassigning
        // ScannerModule.container changes what later presenters receive; a null container is
        // passed through unchecked.
        return Preconditions.checkNotNull(new ScannerPresenter(this.activityProvider.get(), this.fragmentManagerProvider.get(), this.module.container, this.sessionManagerProvider.get(), this.webViewProvider.get(), this.navigationProvider.get(), this.scannerProvider.get(), this.backgroundMenuProvider.get(), this.barcodeFormatsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ScannerControllerFactory(ScannerModule module, Provider<Activity> activityProvider, Provider<FragmentManager> fragmentManagerProvider, Provider<AppPermissionController> sessionManagerProvider, Provider<PreloadManager> webViewProvider, Provider<TabManager> navigationProvider, Provider<ScannerFactory> scannerProvider, Provider<BackgroundMenuController> backgroundMenuProvider, Provider<SparseArray<String>> barcodeFormatsProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
        this.fragmentManagerProvider = fragmentManagerProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.webViewProvider = webViewProvider;
        this.navigationProvider = navigationProvider;
        this.scannerProvider = scannerProvider;
        this.backgroundMenuProvider = backgroundMenuProvider;
        this.barcodeFormatsProvider = barcodeFormatsProvider;
    }
}
