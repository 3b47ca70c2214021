package com.telbero.android.lib.view.custom.backgroundmenu.controller;

import com.telbero.android.lib.controller.introslider.IntroSliderCallback;
import com.telbero.android.lib.controller.listeners.StateListener;
import com.telbero.android.lib.controller.scanner.ScannerVisibilityListener;

import java.util.Map;

/**
 * The background menu (drawer) the commands setBackgroundMenu, showBackgroundMenu,
 * hideBackgroundMenu and setViewProperties work on.
 */
public interface BackgroundMenuController extends IntroSliderCallback, StateListener, ScannerVisibilityListener {

    /**
     * Loads the menu page src as the menu of targetMenu; defaultPresentationType is used when
     * showMenu gives none.
     */
    void setMenu(String targetMenu, String src, String defaultPresentationType, String gestureRecognizer);

    /**
     * A null presentationType uses the default given to setMenu. Nothing is shown when no menu was
     * set for targetMenu. Calling setMenu again for a target replaces and destroys the earlier
     * menu.
     */
    void showMenu(String targetMenu, String presentationType);

    /**
     * Closes the menu; targetMenu may be null.
     */
    void hideMenu(String targetMenu);

    /**
     * Passes view properties (backgroundMenuWidth) on to the menu web views.
     */
    void setProperties(Map<String, Object> properties);

    /**
     * Clears the web cache of the menu web views.
     */
    void clearCache();

    /**
     * @return true if an open menu was closed (the back press is used up)
     */
    boolean closeIfOpen();
}
