package com.telbero.android.core.inject;

import android.os.Build;

import com.b.a.a_2;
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
        a_2.a("apiUrl", AppConfig.apiUrl);
        a_2.a("appIdentifier", AppConfig.appIdentifier);
        a_2.a("libVersion", "20.0");
        a_2.a("codebase", AppConfig.codebase);
        a_2.a("deviceType", AppConfig.getDeviceType());
        a_2.a("deviceName", Build.MODEL);
        a_2.a("deviceManufacturer", Build.MANUFACTURER);
        String deviceId = AppConfig.deviceId;
        // A null device id is skipped rather than stored; sendEvent can set it later.
        if (deviceId != null) {
            a_2.a("deviceId", deviceId);
        }
    }


    // updates the device id attached to crash reports
    @Override
    public final void sendEvent(String event) {
        a_2.a("deviceId", event);
    }

    @Override
    public final void sendCrashLog(String logMessage) {
        a_2.a(logMessage);
    }
}
