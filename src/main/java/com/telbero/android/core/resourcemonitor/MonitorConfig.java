package com.telbero.android.core.resourcemonitor;

/**
 * Configuration bundle for monitor info
 */
public final class MonitorConfig {
    /**
     * Default resource monitor config
     */
    public MonitorConfig() {
    }
}
