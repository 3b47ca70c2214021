package com.telbero.android.core.logger.timelog;

import com.telbero.android.core.event.Event;
import com.telbero.android.core.logger.timelog.TimeLogTypes.TimeLogType;

/**
 * Common Event class used to perform measurements related to the apps performance.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class TimeLogEvent extends Event {

  // For APP_START this is a wall-clock timestamp; for request types it is a duration.
  final long time;

  final TimeLogType type;

  /**
   * Constructs a new event object.
   */
  public TimeLogEvent(TimeLogType type, long time) {
    this.type = type;
    this.time = time;
  }
}
