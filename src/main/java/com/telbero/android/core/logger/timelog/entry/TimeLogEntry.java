/*
 * Base class for pending timers, holding the timestamp from the event that started them.
 */
package com.telbero.android.core.logger.timelog.entry;

public abstract class TimeLogEntry {

  public final long startTime;

  TimeLogEntry(long startTime) {
    this.startTime = startTime;
  }

}
