// Stand-in for Fabric's Logger (io.fabric.sdk.android).
package io.fabric.sdk.android;

/** Fabric's log. */
public interface Logger {
    void d(String tag, String text);
}
