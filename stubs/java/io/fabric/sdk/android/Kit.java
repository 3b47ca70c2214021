// Stand-in for Fabric's Kit (io.fabric.sdk.android).
package io.fabric.sdk.android;

/** A Fabric kit such as Crashlytics or Answers. */
public abstract class Kit {
}
