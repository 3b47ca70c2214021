// Stand-in for Google Play services' com.google.android.gms.vision.Tracker (AAR only).
package com.google.android.gms.vision;

/**
 * Follows one detected item across frames.
 */
public class Tracker<T> {
    public void onNewItem(int id, T item) {
    }

    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    /**
     * Play services' Tracker also has onMissing; this stub has none.
     */
    public void onDone() {
    }
}
