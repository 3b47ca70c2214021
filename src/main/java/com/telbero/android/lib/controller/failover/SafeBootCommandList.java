package com.telbero.android.lib.controller.failover;

import java.util.ArrayList;

/**
 * Names of the commands that run at once while a boot script is being applied (safe boot): those
 * that store data or set up the views and resources the boot waits for. Every other command of a
 * collection is deferred until the boot's resource monitor has finished.
 */
public final class SafeBootCommandList extends ArrayList<String> {

    /**
     * A command added here runs during safe boot instead of waiting. The monitor commands must
     * stay listed, or the monitor that deferred commands wait for never runs.
     */
    public SafeBootCommandList() {
        add("setPage");
        add("setNavigationBar");
        add("setNavigationBarParams");
        add("setMenuBar");
        add("setBackgroundMenu");
        add("setSplashScreen");
        add("preloadView");
        add("startMonitoringResources");
        add("stopMonitoringResources");
        add("setVariable");
        add("setAutologinKey");
        add("setWebStorageEntry");
    }
}
