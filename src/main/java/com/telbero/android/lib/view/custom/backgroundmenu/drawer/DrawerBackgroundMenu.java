package com.telbero.android.lib.view.custom.backgroundmenu.drawer;

import android.app.Activity;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.webview.WebViewProvider;
import com.telbero.android.lib.controller.webview.pageloader.WebViewNavigator;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.BackgroundMenuPresenterContract;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;

import java.util.HashMap;
import java.util.Map;

/**
 * Background menus shown in the drawer: one menu web view (type "backgroundMenu") per target menu,
 * loaded from the page the server sets.
 */
public final class DrawerBackgroundMenu implements BackgroundMenuController {

    private final String tag = getClass().getSimpleName();
    private final BackgroundMenuPresenterContract presenter;
    private final WebViewProvider webViewProvider;
    private final WebViewNavigator webViewNavigator;
    private final Activity activity;
    /**
     * Keyed by target menu, and a null target is a usable key. presentationTypes always gets the
     * same keys in setMenu.
     */
    private final Map<String, SGWebView> menus = new HashMap<>();
    private final Map<String, String> presentationTypes = new HashMap<>();

    public DrawerBackgroundMenu(final BackgroundMenuPresenterContract presenter, final WebViewProvider webViewProvider,
                                final WebViewNavigator webViewNavigator, final Activity activity) {
        this.presenter = presenter;
        this.webViewProvider = webViewProvider;
        this.webViewNavigator = webViewNavigator;
        this.activity = activity;
    }

    @Override
    public void setMenu(final String targetMenu, final String src, final String defaultPresentationType, final String gestureRecognizer) {
        AppLogger.verbose(tag, "setMenu " + targetMenu + ": " + src + " gestureRecognizer: " + gestureRecognizer);
        // An earlier menu for the same target is destroyed before the new one takes its key, so
        // each target has at most one web view.
        final SGWebView oldMenu = menus.remove(targetMenu);
        if (oldMenu != null) {
            oldMenu.destroyView();
        }
        final SGWebView menu = webViewProvider.createWebView("backgroundMenu", src);
        menu.setIdentifier(targetMenu);
        menus.put(targetMenu, menu);
        // May be null. showMenu then passes null to the presenter, which means the standard
        // drawer.
        presentationTypes.put(targetMenu, defaultPresentationType);
        // The web view is registered before loading, so showMenu finds it while the page still
        // loads.
        webViewNavigator.loadSource(menu, src);
    }

    @Override
    public void showMenu(final String targetMenu, final String presentationType) {
        final SGWebView menu = menus.get(targetMenu);
        // Nothing is shown on a finishing activity, and the same warning is written in that case
        // too.
        if (menu == null || activity.isFinishing()) {
            AppLogger.warning(tag, "No background menu set for target: " + targetMenu);
            return;
        }
        // A type given here wins over the default stored by setMenu.
        presenter.showMenu(menu, presentationType != null ? presentationType : presentationTypes.get(targetMenu));
    }

    @Override
    public void hideMenu(final String targetMenu) {
        // Closes whichever drawer is open and does not look at targetMenu.
        presenter.hideMenu();
    }

    @Override
    public void setProperties(final Map<String, Object> properties) {
        // Properties reach every menu, not one target only.
        for (final SGWebView menu : menus.values()) {
            menu.setViewProperties(properties);
        }
    }

    @Override
    public void clearCache() {
        for (final SGWebView menu : menus.values()) {
            menu.clearCache(true);
        }
    }

    @Override
    public boolean closeIfOpen() {
        return presenter.closeIfOpen();
    }

    @Override
    public void onIntroDismissed() {
        // nothing to do: the menu is opened by its page only
    }

    @Override
    public void onIntroCompleted() {
        // nothing to do: the menu is opened by its page only
    }

    /**
     * The splash screen is shown (again): an open menu is closed under it.
     */
    @Override
    public void onActivated() {
        presenter.hideMenu();
    }

    @Override
    public void onDeactivated() {
        // nothing to do when the splash screen goes
    }

    /**
     * The scanner covers the screen: an open menu is closed under it.
     */
    @Override
    public void onScannerShown() {
        presenter.hideMenu();
    }

    @Override
    public void onScannerHidden() {
        // nothing to do: the menu is opened by its page only
    }
}
