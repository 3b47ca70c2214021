/*
 * The pending app start timer that TimeLogDispatcher keeps under APP_START.
 */
package com.telbero.android.core.logger.timelog.entry;

public final class AppStartEntry extends TimeLogEntry {

  public AppStartEntry(long startTime) {
    super(startTime);
  }
}
