/*
 * Turns the result of an Amazon sign-out into an "amazonDidLogOut" web event through the provider
 * it was built with: success true with a null message, or false with the AuthError message.
 */
package com.telbero.android.lib.controller.identity.amazon;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.telbero.android.core.logger.AppLogger;

/**
 * Listener for logout operation.
 */
public final class LogoutListener implements Listener<Void, AuthError> {

    /**
     * Amazon login provider.
     */
    final AmazonIdentityProvider provider;

    /**
     * Creates an instance.
     * @param provider Amazon identity provider
     */
    public LogoutListener(final AmazonIdentityProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onSuccess(final Void aVoid) {
        AppLogger.info(provider.logTag, "User logged out successfully.", true);
        provider.sendLogoutResult(true, null);
    }

    @Override
    public void onError(final AuthError authError) {
        AppLogger.info(provider.logTag, "Error happened on logout", true);
        // Only the error message reaches the web view; the log line carries no detail of the
        // AuthError.
        provider.sendLogoutResult(false, authError.getMessage());
    }

}
