package com.telbero.android.lib.controller.identity.amazon;

/**
 * Specifies when to prompt for sign in via Amazon.
 */
public enum InteractionStrategy {

    /**
     * Client decides when to prompt for sign in.
     */
    AUTO,

    /**
     * User is never to be prompted for sign in.
     * This would return error when user has not already signed in.
     */
    NEVER,

    /**
     * User is always to be prompted for sign in.
     */
    ALWAYS

}
