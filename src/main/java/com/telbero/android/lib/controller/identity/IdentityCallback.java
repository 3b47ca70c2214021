package com.telbero.android.lib.controller.identity;

/**
 * Callback for identity providers.
 *
 * Gives the ability to the application to listen to results from identity providers.
 */
public interface IdentityCallback {

    /**
     * Called after provider result successfully retrieved.
     * @param token access token for provider
     */
    void onLogin(String token);

    /**
     * Called when an error occurs during the operation.
     * @param error error message
     */
    void onError(String error);

    /**
     * Called when user canceled the login process completely.
     * @param message detail of cancel
     */
    void onCancel(String message);

}
