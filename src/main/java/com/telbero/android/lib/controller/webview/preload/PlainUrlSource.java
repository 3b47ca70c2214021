/*
 * Page source for URLs that are not API URLs. It loads the URL unchanged and also uses it
 * unchanged as its key.
 */
package com.telbero.android.lib.controller.webview.preload;

import com.telbero.android.lib.view.custom.SGWebView;

public final class PlainUrlSource extends UrlSource implements PageSource {

    PlainUrlSource(String pageSrc) {
        super(pageSrc);
    }

    @Override
    public void loadInto(SGWebView webView) {
        webView.loadUrl(this.url);
    }

    @Override
    public String getKey() {
        return this.url;
    }
}
