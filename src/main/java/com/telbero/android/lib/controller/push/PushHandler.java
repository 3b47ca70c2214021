package com.telbero.android.lib.controller.push;

import android.content.Intent;

/**
 * Handles push intents and opens pending push messages.
 */
public interface PushHandler {
    /**
     * Called with each launch or new intent; the intent or its extras may be null.
     */
    void handleIntent(Intent intent);
    /**
     * Called once the app is ready, to open a push that was held back.
     */
    void flushPending();
}
