package com.telbero.android.core.app;

import android.app.Application;

/**
 * Process-wide mutable counters. They are not synchronized, so they should be touched from one
 * thread.
 */
public final class AppGlobals {

    public static int sessionCounter = 0;
    public static int launchCount    = 0;
    public static int startCount     = 0;
    public static int resumeCount    = 0;
    public static Application application;

}
