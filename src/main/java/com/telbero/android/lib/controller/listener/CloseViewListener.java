package com.telbero.android.lib.controller.listener;

/**
 * Told when a web view's page asks to close its view (command closeView).
 */
public interface CloseViewListener {

    /**
     * Called after the page has asked for its view to close.
     */
    void onClose();
}
