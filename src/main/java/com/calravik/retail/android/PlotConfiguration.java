/*
 * Mutable, serializable holder for the app's SDK settings: a public token plus the small icon and
 * accent color used for notifications, each read and written through plain getters and setters
 * with no checks.
 */
package com.calravik.retail.android;

import java.io.Serializable;

/**
 * Configuration the app hands to the SDK through its {@link ConfigHookBroadcastReceiver}.
 */
public final class PlotConfiguration implements Serializable {
    private static final long serialVersionUID = 1L;

    private String publicToken;
    private int notificationSmallIcon;
    /**
     * Like the icon, this stays 0 until its setter is called; the token starts as null.
     */
    private int notificationAccentColor;

    public String getPublicToken() {
        return publicToken;
    }

    public void setPublicToken(String publicToken) {
        this.publicToken = publicToken;
    }

    /**
     * 0 means the app icon is used.
     */
    public int getNotificationSmallIcon() {
        return notificationSmallIcon;
    }

    public void setNotificationSmallIcon(int notificationSmallIcon) {
        this.notificationSmallIcon = notificationSmallIcon;
    }

    public int getNotificationAccentColor() {
        return notificationAccentColor;
    }

    public void setNotificationAccentColor(int notificationAccentColor) {
        this.notificationAccentColor = notificationAccentColor;
    }
}
