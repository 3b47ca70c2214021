/*
 * TimeSource backed by the system wall clock, in milliseconds since the Unix epoch. The value can
 * jump if the device clock is changed.
 */
package com.telbero.android.lib.util;

public final class SystemTimeSource implements TimeSource {

  @Override
  public final long getCurrentTimeMillis() {
    return System.currentTimeMillis();
  }

}
