package com.telbero.android.lib.view.custom.backgroundmenu.contract;

import android.view.View;

/**
 * The view side of the background menu: the drawer frames a menu is put into and opened from.
 */
public interface BackgroundMenuPresenterHolder {

    void setPresenter(BackgroundMenuPresenterContract presenter);

    /**
     * Puts the menu view into the background drawer frame or into the standard one.
     */
    void setMenuView(View menuView, boolean background);

    /**
     * Opens the background drawer (the content moves aside) or the standard one (over the content).
     */
    void openMenu(boolean background);

    /**
     * Also moves the content back to its place.
     */
    void closeNavigationDrawers();

    /**
     * True when either drawer is open.
     */
    boolean isMenuOpen();
}
