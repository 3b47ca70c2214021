package com.telbero.android.core.app;

import android.app.Application;

/**
 * Process-wide display metrics, set once by SGAbstractApplication at startup. They are not
 * synchronized, so they should be touched from one thread.
 */
public final class AppGlobals {

    /** Screen width in pixels. */
    public static int sessionCounter = 0;
    /** Screen height in pixels. */
    public static int launchCount    = 0;
    /** Screen density in dpi. */
    public static int startCount     = 0;
    /** Status bar height in pixels. */
    public static int resumeCount    = 0;
    public static Application application;

}
