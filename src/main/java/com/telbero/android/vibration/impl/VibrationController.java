/*
 * Turns a style name into an on/off timing pattern and plays it once on the Vibrator it was built
 * with. It does nothing on hardware without a vibrator.
 */
package com.telbero.android.vibration.impl;

import android.os.Vibrator;

/**
 * Implementation of VibrationControl that's based on a vibrator.
 */
public final class VibrationController implements VibrationControl {
    private String tag;
    private Vibrator vibrator;

    public VibrationController(final Vibrator vibrator) {
        this.tag = this.getClass().getSimpleName();
        this.vibrator = vibrator;
    }

    @Override
    public void vibrate(final String style) {
        // default pattern: vibrate once
        long[] pattern = new long[]{0, 400};

        // Null is skipped because switching on a null String throws, and unknown styles keep the
        // default single-pulse pattern.
        if (style != null) {
            switch (style) {
                case "once":
                    pattern = new long[]{0, 400};
                    break;
                case "twice":
                    // Durations alternate wait and vibrate in milliseconds: 0 wait, 400 on, 400
                    // off, 400 on gives two pulses.
                    pattern = new long[]{0, 400, 400, 400};
                    break;
                case "thrice":
                    pattern = new long[]{0, 400, 400, 400, 400, 400};
                    break;
            }
        }

        if (vibrator.hasVibrator()) {
            // Repeat index -1 plays the pattern once instead of looping it.
            vibrator.vibrate(pattern, -1);
        }
    }
}
