package com.telbero.android.lib.controller.debug.app.check;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * Tells whether the application was built debuggable.
 */
public final class DebugDetector {

    private DebugDetector() {}

    /**
     * @return true if the application's manifest flags mark it debuggable.
     */
    public static boolean isDebuggable(Application application) {
        return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
