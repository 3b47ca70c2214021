/*
 * Page source for API URLs. Loading goes through the navigator's reloadPage, which in PageLoader
 * consults the page cache. Its key is the URL with the scheme stripped, which matches the key
 * PageLoader uses for that cache.
 */
package com.telbero.android.lib.controller.webview.preload;

import com.telbero.android.lib.util.SourceUtil;
import com.telbero.android.lib.controller.webview.pageloader.WebViewNavigator;
import com.telbero.android.lib.view.custom.SGWebView;

public final class SgPageSource extends UrlSource implements PageSource {

    private WebViewNavigator loader;
    private SourceUtil sourceFactory;

    SgPageSource(String pageSrc, WebViewNavigator loader, SourceUtil sourceFactory) {
        super(pageSrc);
        this.loader = loader;
        this.sourceFactory = sourceFactory;
    }

    @Override
    public void loadInto(SGWebView webView) {
        loader.reloadPage(webView, this.url);
    }

    @Override
    public String getKey() {
        return SourceUtil.stripScheme(url);
    }
}
