package com.telbero.android.lib.controller.webview.history;

/**
 * Back navigation over a web view's own history.
 */
public interface NavigationHelper {

    /**
     * True when the history has an entry before the current one.
     */
    boolean canGoBack();

    /**
     * @return the number of history steps up to the current entry, at least 1
     */
    int getStepCount();

    /**
     * Called before the web view goes back.
     */
    void goBack();
}
