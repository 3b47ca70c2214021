package com.telbero.android.lib.controller.failover;

import com.telbero.android.core.resourcemonitor.ResourceMonitor;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;

import java.util.Map;

/**
 * Runs the given command collection, marks the controller as initialized, starts the failover
 * timer and disables the monitor.
 */
public final class ResourceReadyRunnable implements Runnable {
    final FailoverController controller;
    final Map commands;
    final ResourceMonitor monitor;

    public ResourceReadyRunnable(FailoverController failoverController, Map commandsIn,
                                 ResourceMonitor titleBarMonitor) {
        this.controller = failoverController;
        this.commands = commandsIn;
        this.monitor = titleBarMonitor;
    }

    /**
     * Commands run first; the failover timer starts before the monitor is disabled, so a monitor
     * that finishes at once cancels it.
     */
    @Override
    public final void run() {
        SGCommandHandler.getInstance().performCommandsFromCommandCollection(commands, null);
        controller.initialized = true;

        // The timer counts from this point, so the twenty-second limit covers only the time after
        // initialization.
        controller.startFailoverTimer();
        monitor.disable();

    }

}
