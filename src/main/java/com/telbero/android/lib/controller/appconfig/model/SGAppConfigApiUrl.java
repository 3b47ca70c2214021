package com.telbero.android.lib.controller.appconfig.model;

/**
 * An API server entry of the endpoint list (JSON {"url": ...}).
 */
public final class SGAppConfigApiUrl {

    public String url;

    /**
     * The text the spinner shows.
     */
    @Override
    public String toString() {
        // ArrayAdapter shows each item's toString(), so the spinner lists the url.
        return url;
    }
}
