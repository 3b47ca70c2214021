package com.telbero.android.lib.controller.push.dispatch;

import android.content.Intent;

/**
 * Delegate for intent processing.
 */
public interface IntentHandler {

    /**
     * Handles any given intent.
     * @param intent The Intent to handle.
     */
    void handle(Intent intent);
}
