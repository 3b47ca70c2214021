package com.telbero.android.lib.controller.webview.javascript;

/**
 * Runs scripts and queries in a web view; query answers go to its {@link BackgroundColorHost}.
 */
public interface JavascriptCallHelper {

    /**
     * The answer arrives in BackgroundColorHost.onLibIsDefinedChanged.
     */
    void checkSgLibDefined();

    void requestHeight();

    void requestWidth();

    void executeJavascript(String script);

    void requestBackgroundColor();

    void requestDisallowPullToRefresh();
}
