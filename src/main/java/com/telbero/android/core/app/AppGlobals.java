package com.telbero.android.core.app;

import android.app.Application;

/**
 * Process-wide display metrics, set once by SGAbstractApplication at startup. They are not
 * synchronized, so they should be touched from one thread.
 */
public final class AppGlobals {

    /** Screen width in pixels. */
    public static int screenWidth     = 0;
    /** Screen height in pixels. */
    public static int screenHeight    = 0;
    /** Screen density in dpi. */
    public static int screenDensity   = 0;
    /** Status bar height in pixels. */
    public static int statusBarHeight = 0;
    public static Application application;

}
