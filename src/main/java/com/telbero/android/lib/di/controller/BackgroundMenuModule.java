/*
 * Holds the background menu bindings. The constructor stores a presenter holder that
 * BackgroundMenuPresenterFactory wires to each new presenter, and two static methods build the
 * menu controller and retype it.
 */
package com.telbero.android.lib.di.controller;

import android.app.Activity;

import com.telbero.android.lib.controller.introslider.IntroSliderCallback;
import com.telbero.android.lib.controller.webview.WebViewProvider;
import com.telbero.android.lib.controller.webview.pageloader.WebViewNavigator;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.BackgroundMenuPresenterContract;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.BackgroundMenuPresenterHolder;
import com.telbero.android.lib.view.custom.backgroundmenu.drawer.DrawerBackgroundMenu;

public class BackgroundMenuModule {
    /**
     * Package-private and read directly by BackgroundMenuPresenterFactory; this class sets it only
     * in the constructor.
     */
    BackgroundMenuPresenterHolder presenter;

    public BackgroundMenuModule(BackgroundMenuPresenterHolder presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns a new DrawerBackgroundMenu on every call; callers see it only as a
     * BackgroundMenuController.
     */
    static BackgroundMenuController createBackgroundMenu(BackgroundMenuPresenterContract presenterContract, WebViewProvider webViewProvider, WebViewNavigator webViewNavigator, Activity activity) {
        return new DrawerBackgroundMenu(presenterContract, webViewProvider, webViewNavigator, activity);
    }

    /**
     * Returns its argument unchanged; the return compiles only because a BackgroundMenuController
     * is an IntroSliderCallback.
     */
    static IntroSliderCallback asController(BackgroundMenuController controller) {
        return controller;
    }
}
