/*
 * Forwards brightness callbacks to a WebView: each onBrightness call passes its percent unchanged
 * to the view's event call helper as a current-brightness response.
 */
package com.telbero.android.lib.controller.webview.events;

import com.telbero.android.lib.controller.BrightnessCallback;
import com.telbero.android.lib.controller.BrightnessControl;
import com.telbero.android.lib.view.custom.SGWebView;

/**
 * Receives {@link BrightnessCallback} calls and forwards them to the given WebView.
 */
public final class WebViewCallForwarder implements BrightnessCallback {

    public BrightnessControl eventHelper;
    private SGWebView webView;

    public WebViewCallForwarder(SGWebView webView, BrightnessControl eventHelper) {
        this.webView = webView;
        this.eventHelper = eventHelper;
    }

    @Override
    public final void onBrightness(int percent) {
        // The helper is fetched from the view on every call rather than kept in a field.
        this.webView.getEventCallHelper().sendCurrentBrightnessResponse(percent);
    }
}
