package com.telbero.android.lib.core.request.apiconnection.new_engine;

import okhttp3.MediaType;

/**
 * Constants of the requests to the app's API server.
 */
public final class ApiRequestConstants {

    /** Content type of the command bundles posted to the API server. */
    public static final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    /** Version of the command bundles, the library version "20.0". */
    public static final String VERSION = "20.0";

    /**
     * Private so that this holder of constants cannot be instantiated from outside.
     */
    private ApiRequestConstants() {
    }
}
