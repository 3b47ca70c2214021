package com.telbero.android.lib.controller.appconfig.model;

/**
 * A configuration entered on the app configuration screen; the flags are 1 (on) or 0 (off).
 */
public final class SGAppConfigData {

    public String appIdentifier;
    public String apiUrl;
    public String nsLoggerIp;
    /**
     * LogWriter treats 0 or less as no viewer and drops the records.
     */
    public int nsLoggerPort;
    public int shouldIgnoreCache;
    public int shouldSaveConfigData;
    public int shouldForceForNewBootApp;
}
