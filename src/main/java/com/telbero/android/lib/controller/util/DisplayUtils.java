package com.telbero.android.lib.controller.util;

import android.content.Context;
import android.util.TypedValue;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.lib.command.CommandHandlerBase;

import java.util.regex.Matcher;

/**
 * Utility class for display related calculations.
 */
public class DisplayUtils implements CommandHandlerBase {

    private static final String LOG_TAG = DisplayUtils.class.getSimpleName();

    private DisplayUtils() {
        // utility; no instances
    }

    /**
     * Convert dp to px.
     * @param dp      value in dp
     * @param context for resources
     * @return screen pixel size
     */
    public static int dpToPx(final float dp, final Context context) {
        // The cast truncates, e.g. 1.5 dp at density 1.5 gives 2.25, which becomes 2.
        int factor = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources()
                        .getDisplayMetrics());

        return factor;
    }

    /**
     * Scales a raw value by the given dpi relative to 160 dpi.
     * @param rawValue raw, unpadded value
     * @param dpi      of a padded image (unknown dpi means 240)
     * @return size in screen pixels
     */
    public static int scaleByDpi(final int rawValue, final int dpi) {
        int newDpi = dpi;
        // A dpi of 0 means unknown and is replaced by 240, so it never scales to 0.
        if (newDpi == 0) {
            newDpi = 240; // unknown dpi: use 240 dpi
        }

        final float baseDpi = 160;
        // baseDpi is a float, so the ratio is not integer-divided; e.g. 10 at 240 dpi gives
        // round(10 * 1.5) = 15.
        int scaled = Math.round(rawValue * (newDpi / baseDpi));

        return scaled;
    }

    /**
     * Convert px to dp, considering the screen's dpi.
     * @param pxSize incl. padded density
     * @param dpi a screen density value (unknown dpi means 240)
     * @return unpadded pixel size
     */
    public static int pxToDp(final float pxSize, final float dpi) {
        float newDpi = dpi; // unknown dpi: use 240 dpi
        if (newDpi == 0) {
            newDpi = 240;
        }

        final float basicDpi = 160;
        // Inverse of scaleByDpi, e.g. 15 px at 240 dpi gives round(160 * 15 / 240) = 10.
        int unpadded = Math.round(basicDpi * pxSize / newDpi);

        return unpadded;
    }

    /**
     * Parses the major and minor parts of a version string; a malformed string is logged and yields 1.0.
     * @param versionString the version string
     * @return integer array with only 2 values for major and minor
     */
    public static int[] parseVersionParts(final String versionString) {
        int major = 1;
        int minor = 0;

        // matches() requires the whole string to fit the pattern; a null string throws instead of
        // falling back to 1.0.
        Matcher matcher = VERSION_PATTERN.matcher(versionString);
        if (matcher.matches()) {
            // Very large numeric groups can make parseInt throw, because only the pattern match is
            // checked.
            major = Integer.parseInt(matcher.group(1));
            minor = Integer.parseInt(matcher.group(2));
        } else {
            String msg = LOG_TAG + ": getVersionNumberParts()/detected malformed version string: " +
                    versionString;
            AppRegistry.instance.logger.logError(msg);
        }

        return new int[]{
                major,
                minor
        };
    }
}
