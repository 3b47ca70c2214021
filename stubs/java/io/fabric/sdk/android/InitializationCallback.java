// Stand-in for Fabric's InitializationCallback (io.fabric.sdk.android).
package io.fabric.sdk.android;

/** Told when Fabric has started. */
public interface InitializationCallback {
    /** A callback that does nothing. */
    InitializationCallback EMPTY = fabric -> { };

    void success(Fabric fabric);
}
