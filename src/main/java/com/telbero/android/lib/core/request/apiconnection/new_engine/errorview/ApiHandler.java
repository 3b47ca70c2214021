package com.telbero.android.lib.core.request.apiconnection.new_engine.errorview;

/**
 * Tells the user that a request to the API server failed.
 */
public interface ApiHandler {

    /**
     * Called on the request's thread, so implementations move UI work themselves.
     */
    void onRequestFailed();
}
