package com.telbero.android.vibration.impl;

/**
 * Contract for the VibrationController implementation.
 */
public interface VibrationControl {

    /**
     * Vibrates using the given style.
     *
     * @param style Name of the style to use.
     */
    void vibrate(final String style);
}
