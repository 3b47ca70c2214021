/*
 * Answers back-navigation questions for a WebView by reading a fresh copy of its back/forward list
 * on each call, so results reflect the list at that moment. Entries whose URL is "about:blank"
 * count as placeholders, not real pages.
 */
package com.telbero.android.lib.controller.webview.history;

import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import com.telbero.android.core.logger.AppLogger;

public final class HistoryNavigator implements NavigationHelper {

    private String logTag = this.getClass().getSimpleName();

    private WebView webView;

    public HistoryNavigator(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final boolean canGoBack() {
        // Counts every non-null, non-blank item in the whole list, not only those behind the
        // current index. Back is allowed only with at least two real pages and a current index
        // above 0. For example, [about:blank, A] at index 1 has one real page, so the result is
        // false.
        int validPageCounter = 0;
        int currentIndex = 0;

        WebBackForwardList list = this.webView.copyBackForwardList();
        if (list != null) {
            currentIndex = list.getCurrentIndex();
            for (int i = 0; i < list.getSize(); i++) {
                WebHistoryItem item = list.getItemAtIndex(i);
                if (item != null && item.getUrl() != null && !item.getUrl().equalsIgnoreCase("about:blank")) {
                    validPageCounter++;
                }
            }
        }

        AppLogger.verbose(logTag, "canGoBack with validPageCounter: " + validPageCounter + " and currentIndex: " + currentIndex);

        return validPageCounter > 1 && currentIndex > 0;
    }

    @Override
    public final int getStepCount() {
        int stepsBack = 0;
        WebBackForwardList list = this.webView.copyBackForwardList();
        if (list != null) {
            // The step count is the current index plus one, so index 2 gives 3. A missing list, or
            // an empty list with index -1, falls back to 1.
            stepsBack = list.getCurrentIndex() + 1;
        }

        if (stepsBack <= 0) {
            stepsBack = 1;
        }

        return stepsBack;
    }

    @Override
    public final void goBack() {
        WebBackForwardList list = webView.copyBackForwardList();
        if (list != null) {
            // Only the current entry is checked. Any other URL leaves the history unchanged.
            WebHistoryItem webHistoryItem = list.getItemAtIndex(list.getCurrentIndex());
            if (webHistoryItem != null) {
                String url = webHistoryItem.getUrl();
                // only a blank placeholder page is skipped (one extra step; goBack() of an SGWebView
                // would call back into this method)
                if (url.equalsIgnoreCase("about:blank")) {
                    AppLogger.verbose(logTag, "goBack jump url: " + url);
                    webView.goBackOrForward(-1);
                } else {
                    AppLogger.verbose(logTag, "goBack not jump url: " + url);
                }
            }
        }
    }
}
