// Stand-in for Google Play services' com.google.android.gms.vision.MultiProcessor (AAR only).
package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * Gives each newly seen item (by its id) a tracker from the factory, updates it while the item is
 * seen, and ends it once the item was missing for more than three frames.
 */
public class MultiProcessor<T> implements Detector.Processor<T> {
    /**
     * Fixed at three here; the library's Builder can change it with setMaxGapFrames, where three
     * is only the default.
     */
    private static final int MAX_GAP_FRAMES = 3;

    private final Factory<T> factory;
    private final SparseArray<Tracker<T>> trackers = new SparseArray<>();
    private final SparseArray<Integer> missing = new SparseArray<>();

    private MultiProcessor(Factory<T> factory) {
        this.factory = factory;
    }

    @Override
    public synchronized void receiveDetections(Detector.Detections<T> detections) {
        SparseArray<T> items = detections.getDetectedItems();
        for (int i = 0; i < items.size(); i++) {
            int id = items.keyAt(i);
            T item = items.valueAt(i);
            Tracker<T> tracker = trackers.get(id);
            if (tracker == null) {
                tracker = factory.create(item);
                trackers.put(id, tracker);
                tracker.onNewItem(id, item);
            } else {
                tracker.onUpdate(detections, item);
            }
            missing.put(id, 0);
        }
        for (int i = trackers.size() - 1; i >= 0; i--) {
            int id = trackers.keyAt(i);
            // A missing item only counts up its gap here; the library also calls the tracker's
            // onMissing for each such frame.
            if (items.indexOfKey(id) < 0) {
                int gap = missing.get(id, 0) + 1;
                missing.put(id, gap);
                if (gap > MAX_GAP_FRAMES) {
                    trackers.valueAt(i).onDone();
                    trackers.removeAt(i);
                    missing.remove(id);
                }
            }
        }
    }

    @Override
    public synchronized void release() {
        for (int i = 0; i < trackers.size(); i++) {
            trackers.valueAt(i).onDone();
        }
        trackers.clear();
        missing.clear();
    }

    public interface Factory<T> {
        Tracker<T> create(T item);
    }

    public static class Builder<T> {
        private final Factory<T> factory;

        public Builder(Factory<T> factory) {
            this.factory = factory;
        }

        public MultiProcessor<T> build() {
            return new MultiProcessor<>(factory);
        }
    }
}
