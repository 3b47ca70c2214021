package com.telbero.android.lib.controller.amazonpay;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.telbero.android.core.logger.AppLogger;

/**
 * Base for auth listeners tracked by AmazonAuthManager. completionCallback must be set through
 * registerListener before any result comes in.
 */
public abstract class AmazonAuthListener extends AuthorizeListener {
    static final String logTag = AmazonAuthListener.class.getSimpleName();

    /**
     * Completion callback to notify the manager in case of Authorization events.
     */
    Runnable completionCallback;

    /**
     * Base error handler. This implementation just runs the completionCallback. Subclasses
     * may override this method to add further functionality.
     */
    @Override
    public void onError(AuthError authError) {
        AppLogger.verbose(logTag, "onError invoked on " + String.valueOf(this));

        // Throws NullPointerException if the listener was never registered through
        // AmazonAuthManager.
        completionCallback.run();
    }

    /**
     * Base success handler. This implementation just runs the completionCallback. Subclasses
     * may override this method to add further functionality.
     */
    @Override
    public void onSuccess(AuthorizeResult authorizeResult) {
        AppLogger.verbose(logTag, "onSuccess invoked on " + String.valueOf(this));
        completionCallback.run();
    }

}
