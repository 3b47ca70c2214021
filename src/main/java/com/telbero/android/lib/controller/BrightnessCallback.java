package com.telbero.android.lib.controller;

/**
 * WindowBrightnessControl reports the value on a 0-100 scale.
 */
public interface BrightnessCallback {
    /**
     * Callback function that receives the current brightness of the root window.
     *
     * @param value the brightness value
     */
    void onBrightness(int value);
}
