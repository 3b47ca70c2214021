package com.calravik.retail.android.internal.platform;

import android.net.Uri;

/**
 * Interface for an object that knows how to open URLs.
 */
public interface UriOpener {

    /**
     * Open a URL or launch intent
     *
     * @param uri The URI to open.
     */
    void openUri(Uri uri);
}
