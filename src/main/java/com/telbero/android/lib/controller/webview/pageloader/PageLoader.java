/*
 * Decides how a page source reaches an SGWebView. Sources that SourceUtil marks as API URLs go
 * through a page cache keyed by the scheme-stripped source. Any other non-null source loads
 * directly, and null loads about:blank. On a cache miss, the view is registered under the key with
 * the WebViewCache. On a hit, the cached content and base URL are loaded into it at once.
 * prepareForLoad runs on the view in both cases.
 */
package com.telbero.android.lib.controller.webview.pageloader;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.webviewcache.WebViewCache;
import com.telbero.android.lib.core.cache.CachedPage;
import com.telbero.android.lib.core.request.PageRequester;
import com.telbero.android.lib.util.SourceUtil;
import com.telbero.android.lib.view.custom.SGWebView;

public final class PageLoader implements WebViewNavigator {

    private String logTag = this.getClass().getSimpleName();

    private PageRequester cache;
    private WebViewCache navigator;
    private SourceUtil sourceFactory;

    public PageLoader(PageRequester cache, WebViewCache navigator, SourceUtil sourceFactory) {
        this.cache = cache;
        this.navigator = navigator;
        this.sourceFactory = sourceFactory;
    }

    @Override
    public void loadSource(SGWebView webView, String pageSource) {
        if (pageSource != null) {
            if (SourceUtil.isApiUrl(pageSource)) {
                // forceReload is false, so an existing cached copy can be used.
                loadPage(webView, pageSource, false);
            } else {
                webView.loadUrl(pageSource);
            }
        } else {
            AppLogger.warning(logTag, "Given pageSource is null. Loading blank page.");
            webView.loadUrl("about:blank");
        }
    }

    @Override
    public void reloadPage(SGWebView webView, String pageSource) {
        // Also passes false, so a cached copy is still accepted. Unlike loadSource, it does not
        // check isApiUrl first.
        loadPage(webView, pageSource, false);
    }

    @Override
    public void loadPage(SGWebView webView, String pageSource, boolean forceReload) {
        // Stripping the scheme makes the same page requested with different schemes share one
        // cache entry and one registration.
        String normalizedKey = SourceUtil.stripScheme(pageSource);
        CachedPage cachedPage = cache.requestPage(normalizedKey, forceReload);
        webView.prepareForLoad();
        // A null result means the requester has no page for this key. The view is then handed to
        // the WebViewCache instead of being loaded here.
        if (null == cachedPage) {
            AppLogger.verbose(logTag, "Load sgPage. Page '" + normalizedKey + "' not found in cache.", true);
            System.out.println("Load sgPage. Page '" + normalizedKey + "' not found in cache.");
            navigator.addWebView(normalizedKey, webView);
        } else {
            AppLogger.verbose(logTag, "Load sgPage. Page '" + normalizedKey + "' found in cache.", true);
            this.navigator.loadCachedPage(webView, normalizedKey, cachedPage.baseUrl, cachedPage.content);
        }
    }
}
