package com.telbero.android.lib.view.custom;

/**
 * Told the background colour a web view's page reports.
 */
public interface WebViewBackgroundColorListener {

    /**
     * @param color the page's background colour as the page gives it (a CSS colour string)
     */
    void onBackgroundColorChanged(String color);
}
