package com.telbero.android.lib.view.custom.backgroundmenu.drawer;

import com.telbero.android.lib.controller.webview.WebViewProvider;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.BackgroundMenuPresenterContract;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.BackgroundMenuPresenterHolder;

/**
 * Puts a menu web view into the drawer frame of its presentation type and opens or closes it.
 * The presentation type "background" shows the menu behind the content, any other type in the
 * standard drawer over the content.
 */
public final class DrawerPresenter implements BackgroundMenuPresenterContract {

    /**
     * Null until attachView, and every other method needs it set.
     */
    private BackgroundMenuPresenterHolder view;

    /**
     * @param webViewProvider not used: the menu web views come from the controller
     */
    public DrawerPresenter(final WebViewProvider webViewProvider) {
    }

    @Override
    public void attachView(final BackgroundMenuPresenterHolder view) {
        this.view = view;
    }

    @Override
    public void showMenu(final SGWebView menu, final String presentationType) {
        // Case does not matter. Null or any other type means the standard drawer over the content.
        final boolean background = "background".equalsIgnoreCase(presentationType);
        // The menu goes into its frame before the drawer opens, so the drawer opens with the menu
        // already in it.
        view.setMenuView(menu, background);
        view.openMenu(background);
    }

    @Override
    public void hideMenu() {
        view.closeNavigationDrawers();
    }

    @Override
    public boolean closeIfOpen() {
        // Returns true only when a menu was actually closed, so the back press goes on when no
        // menu is open.
        if (view.isMenuOpen()) {
            view.closeNavigationDrawers();
            return true;
        }
        return false;
    }
}
