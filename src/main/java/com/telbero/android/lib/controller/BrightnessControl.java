package com.telbero.android.lib.controller;

/**
 * Values are percent: WindowBrightnessControl maps 0-100 onto the window's 0.0-1.0
 * screenBrightness.
 */
@SuppressWarnings("WeakerAccess")
public interface BrightnessControl {
    /**
     * Sets the brightness to the specified value.
     *
     * @param value brightness level to be set
     */
    void setBrightness(int value);

    /**
     * Retrieves the current brightness value.
     *
     * @param callback the callback to receive the brightness value once it is retrieved
     */
    void getBrightness(BrightnessCallback callback);

    /**
     * Removes the window's brightness override, so that the system brightness applies again.
     */
    void resetBrightness();
}
