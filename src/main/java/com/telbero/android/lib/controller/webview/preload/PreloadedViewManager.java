/*
 * Keeps at most one preloaded SGWebView per source key in a map. URLs become an SgPageSource (API
 * URLs, key without scheme) or a PlainUrlSource (full URL as key). The key decides lookup,
 * creation and removal. A new view is created through the provider with "preview" and starts
 * loading immediately. The constructor registers the manager with the lifecycle manager, and
 * onDestroy empties the map.
 */
package com.telbero.android.lib.controller.webview.preload;

import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.webview.WebViewProvider;
import com.telbero.android.lib.util.SourceUtil;
import com.telbero.android.lib.controller.webview.pageloader.WebViewNavigator;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;

public final class PreloadedViewManager implements PreloadManager {

    private WebViewProvider webViewProvider;
    private WebViewNavigator loader;
    private SourceUtil sourceFactory;

    private HashMap<String, SGWebView> previewViews;

    protected String logTag = this.getClass().getSimpleName();

    public PreloadedViewManager(WebViewProvider webViewProvider, WebViewNavigator loader, SourceUtil sourceFactory, LifecycleManager lifecycleManager) {
        this.webViewProvider = webViewProvider;
        this.loader = loader;
        this.sourceFactory = sourceFactory;
        lifecycleManager.addResumeListener(this);
        previewViews = new HashMap<>();
    }

    @Override
    public void preload(String url) {
        PageSource source = sourceFor(url);
        createPreview(source);
    }

    @Override
    public SGWebView getPreloadedView(String url) {
        SGWebView preloadedView = null;
        final PageSource source = sourceFor(url);
        String key = source.getKey();
        preloadedView = previewViews.get(key);

        // A hit resumes the view and returns it, leaving it in the map. A miss returns null and
        // starts preloading, so the first request for a URL always returns null.
        if (null != preloadedView) {
            preloadedView.onResume();
            AppLogger.debug(logTag, "found preloaded view: " + key);
        } else {
            AppLogger.debug(logTag, "no preloaded view found for: " + key);
            createPreview(source);
        }

        return preloadedView;
    }

    private void createPreview(final PageSource source) {
        String key = source.getKey();

        // This check keeps a second view from being created for the same key. An existing entry is
        // neither replaced nor reloaded.
        if (!this.previewViews.containsKey(key)) {
            final SGWebView view = this.webViewProvider.createWebView("preview", key);
            AppLogger.debug(logTag, "Created preview view for src: " + key);
            previewViews.put(key, view);
            source.loadInto(view);
        }
    }

    private PageSource sourceFor(String url) {
        if(SourceUtil.isApiUrl(url)) {
            return new SgPageSource(url, loader, sourceFactory);
        } else {
            return new PlainUrlSource(url);
        }
    }

    @Override
    public void onDestroy() {
        AppLogger.verbose(logTag, "onDestroy called. Clear preloaded webview map.");
        // Clearing only drops the map's references. No method is called on the views themselves.
        previewViews.clear();
    }

    @Override
    public void clearPreloaded() {
        previewViews.clear();
    }

    @Override
    public void removePreloaded(String url) {
        PageSource source = sourceFor(url);
        // Removal uses the same key rule as preload, so it only succeeds for a URL that maps to
        // the stored key.
        previewViews.remove(source.getKey());
    }
}
