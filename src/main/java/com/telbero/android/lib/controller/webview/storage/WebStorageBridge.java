package com.telbero.android.lib.controller.webview.storage;

import com.telbero.android.lib.view.custom.SGWebView;

/**
 * Web storage of the pages (commands setWebStorageEntry and getWebStorageEntry).
 */
public interface WebStorageBridge {

    void storeEntry(String key, Object value, long timestamp);

    /**
     * The serial lets the page match the answer to its request.
     */
    void sendEntry(SGWebView webView, String key, String serial);
}
