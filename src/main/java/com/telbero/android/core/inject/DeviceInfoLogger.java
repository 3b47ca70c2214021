package com.telbero.android.core.inject;

import android.os.Build;

import com.crashlytics.android.Crashlytics;
import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.logger.crash.CrashReporter;

/**
 * Set of device configurations loaded into crash logger
 * - setup with more information's about the device that are collected under AppConfig class
 */
final class DeviceInfoLogger implements CrashReporter {

    DeviceInfoLogger() {
        // Keys are set once at construction, so later changes to AppConfig are not reflected until
        // a new instance is built.
        Crashlytics.setString("apiUrl", AppConfig.apiUrl);
        Crashlytics.setString("appIdentifier", AppConfig.appIdentifier);
        Crashlytics.setString("libVersion", "20.0");
        Crashlytics.setString("codebase", AppConfig.codebase);
        Crashlytics.setString("deviceType", AppConfig.getDeviceType());
        Crashlytics.setString("deviceName", Build.MODEL);
        Crashlytics.setString("deviceManufacturer", Build.MANUFACTURER);
        String deviceId = AppConfig.deviceId;
        // A null device id is skipped rather than stored; sendEvent can set it later.
        if (deviceId != null) {
            Crashlytics.setString("deviceId", deviceId);
        }
    }


    // updates the device id attached to crash reports
    @Override
    public final void sendEvent(String event) {
        Crashlytics.setString("deviceId", event);
    }

    @Override
    public final void sendCrashLog(String logMessage) {
        Crashlytics.log(logMessage);
    }
}
