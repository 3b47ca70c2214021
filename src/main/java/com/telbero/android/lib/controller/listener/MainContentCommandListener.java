package com.telbero.android.lib.controller.listener;

import org.json.JSONObject;

/**
 * Receives what the main web view of a page reports to its page container.
 */
public interface MainContentCommandListener {

    /**
     * The page's lib was found defined or not.
     */
    void onLibIsDefinedChanged(boolean isLibDefined);

    /**
     * The page set its navigation bar title and parameters; null keeps the previous value.
     */
    void setNavigationBar(String title, JSONObject params);

    /**
     * The page asked to replace itself with another page (command replacePage).
     */
    void handleJsEvent(String src, String title, String previewSrc, JSONObject previewParams, JSONObject navigationBarParams);
}
