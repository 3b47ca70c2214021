package com.telbero.android.lib.controller;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Concrete implementation of the {@link BrightnessControl} interface.
 * This class uses the window params to adjust the brightness of the activity.
 */
public final class WindowBrightnessControl implements BrightnessControl {

    private Activity activity;

    /**
     * Creates a new instance of this implementation.
     *
     * @param activity the window's activity to set the brightness on
     */
    public WindowBrightnessControl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void setBrightness(int value) {
        applyBrightness(value);
    }

    @Override
    public final void resetBrightness() {
        // -100 becomes -1.0, the window value for no override, so the system brightness applies
        // again.
        applyBrightness(-100.0F);
    }

    @Override
    public final void getBrightness(BrightnessCallback callback) {
        try {
            // The cast truncates: 0.555 gives 55; an unset window value of -1.0 gives exactly
            // -100.
            int brightness = (int) (getWindowParams().screenBrightness * 100.0F);
            // no override on the window: read the system setting (0-255) instead
            if (brightness == -100) {
                // Scales the 0-255 setting to percent: 128 gives 50.
                brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) * 100 / 255;
            }
            callback.onBrightness(brightness);
        } catch (Settings.SettingNotFoundException e) {
            // When the setting is missing the callback is never called.
            e.printStackTrace();
        }
    }

    /**
     * Applies a specified brightness value
     *
     * @param value brightness level to be set
     */
    private void applyBrightness(float value) {
        WindowManager.LayoutParams params = getWindowParams();
        // Percent to the window's range: 50 gives 0.5.
        params.screenBrightness = value / 100.0F;
        // The params have to be set back on the window for the change to take effect.
        activity.getWindow().setAttributes(params);
    }

    private WindowManager.LayoutParams getWindowParams() {
        return activity.getWindow().getAttributes();
    }
}
