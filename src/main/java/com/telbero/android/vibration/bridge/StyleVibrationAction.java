/*
 * Command that reads the style entry from its parameters and passes it to the VibrationControl
 * given at construction.
 */
package com.telbero.android.vibration.bridge;

import com.telbero.android.core.command.Command;
import com.telbero.android.vibration.impl.VibrationControl;

import java.util.Map;

/**
 * Action, that uses vibration.
 */
public final class StyleVibrationAction extends Command {

    private VibrationControl controller;

    public StyleVibrationAction(final VibrationControl controller) {
        this.controller = controller;
    }

    @Override
    public final void execute(Map<String, Object> params) {
        // A missing style key gives null, which VibrationController treats as one pulse; a
        // non-String value throws ClassCastException.
        String style = (String) params.get("style");
        controller.vibrate(style);
    }
}
