package com.calravik.retail.android.internal.marker;

/**
 * Marker interface without members.
 */
public interface Marker {
}
