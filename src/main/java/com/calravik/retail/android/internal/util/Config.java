package com.calravik.retail.android.internal.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * What the app lets the SDK use: location permission and beacon scanning.
 */
public final class Config {
    private final Context context;

    public Config(Context context) {
        // Fails at construction rather than on the first permission check.
        Preconditions.checkNotNull(context);
        this.context = context;
    }

    /**
     * True when fine or coarse location is granted.
     */
    public boolean hasLocationPermission() {
        // Either permission is enough.
        return granted(Manifest.permission.ACCESS_FINE_LOCATION) || granted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Needs Bluetooth LE and the permission to scan (BLUETOOTH_SCAN from Android 12, BLUETOOTH
     * before).
     */
    public boolean isBeaconMonitoringEnabled() {
        // BLUETOOTH_SCAN exists only from API level 31 (S), so older devices are checked for
        // BLUETOOTH.
        String scan = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Manifest.permission.BLUETOOTH_SCAN : Manifest.permission.BLUETOOTH;
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && granted(scan);
    }

    private boolean granted(String permission) {
        // This also grants when the calling process of an IPC call holds the permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
