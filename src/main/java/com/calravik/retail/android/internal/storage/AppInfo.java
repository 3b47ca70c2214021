package com.calravik.retail.android.internal.storage;

/**
 * Facts about the app and the device that are reported with the phone state.
 */
public interface AppInfo {
    String getAppName();

    String getAppVersion();

    /**
     * Platform and framework each report a name and a separate version string.
     */
    String getPlatform();

    String getPlatformVersion();

    String getFramework();

    String getFrameworkVersion();

    String getHardwareManufacturer();

    String getHardwareModel();

    boolean hasNotificationFilter();

    boolean hasCustomNotificationHandler();

    boolean hasCustomGeotriggerHandler();
}
