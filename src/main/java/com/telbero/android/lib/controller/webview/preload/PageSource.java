/*
 * A page that can load itself into an SGWebView and names the key it is stored under.
 */
package com.telbero.android.lib.controller.webview.preload;

import com.telbero.android.lib.view.custom.SGWebView;

public interface PageSource {
    void loadInto(SGWebView webView);

    String getKey();
}
