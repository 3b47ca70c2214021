package com.telbero.android.lib.controller.webview.javascript;

/**
 * Receives the answers of the queries a {@link JavascriptCallHelper} runs in the page.
 */
public interface BackgroundColorHost {

    /**
     * Receives the answer to JavascriptCallHelper.checkSgLibDefined.
     */
    void onLibIsDefinedChanged(boolean definitionState);

    void onContentHeight(int newHeight);

    void onContentWidth(int newWidth);

    void onBackgroundColorReceived(String newColor);

    /**
     * @param msg the page's data-disallow-pull-to-refresh attribute as JSON text
     */
    void onPageMessage(String msg);
}
