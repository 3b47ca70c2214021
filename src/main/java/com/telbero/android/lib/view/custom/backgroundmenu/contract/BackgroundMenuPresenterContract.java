package com.telbero.android.lib.view.custom.backgroundmenu.contract;

import com.telbero.android.lib.view.custom.SGWebView;

/**
 * Presents a menu web view in the drawer of the attached view.
 */
public interface BackgroundMenuPresenterContract {

    /**
     * Must come before the other methods, because the drawer presenter uses the view without a
     * null check.
     */
    void attachView(BackgroundMenuPresenterHolder view);

    /**
     * Shows the given menu with the given presentation type ("background" or the standard drawer).
     */
    void showMenu(SGWebView menu, String presentationType);

    /**
     * Closes every open drawer.
     */
    void hideMenu();

    /**
     * @return true if an open menu was closed
     */
    boolean closeIfOpen();
}
