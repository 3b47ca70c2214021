/*
 * Base that holds the raw URL. The field is package-visible so subclasses read it directly.
 */
package com.telbero.android.lib.controller.webview.preload;

public abstract class UrlSource implements PageSource {

    String url;

    UrlSource(String url) {
        this.url = url;
    }
}
