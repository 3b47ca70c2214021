package com.telbero.android.core.logger.timelog;

import com.telbero.android.core.event.EventDispatcher;
import com.telbero.android.core.logger.timelog.TimeLogTypes.TimeLogType;

/**
 * Sends common time base logging events through an event bus
 */
public final class TimeLogger {

  /**
   * Events go out on this bus and are handled by TimeLogDispatcher.
   */
  private EventDispatcher bus;


  /**
   * Constructs a new TimeLogger instance.
   *
   * @param bus The event bus this TimeLogger should use to dispatch events.
   */
  TimeLogger(EventDispatcher bus) {
    this.bus = bus;
  }

  /**
   * Pings us about an App launch and starts a new timer
   */
  public final void logAppStart() {
    long currentTimestamp = System.currentTimeMillis();
    post(TimeLogType.APP_START, currentTimestamp);
  }


  /**
   * Pings us about a successful API request and provides us the time took for the request to
   * complete.
   *
   * @param time The duration needed to process the event.
   */
  public final void logApiSuccess(long time) {
    post(TimeLogType.SUCCESSFUL_API_REQUEST, time);
  }


  /**
   * Pings us about a failed API request and provides us the time took for the request to complete.
   *
   * @param time The duration needed to process the event.
   */
  public final void logApiFailure(long time) {
    post(TimeLogType.FAILED_API_REQUEST, time);
  }

  /**
   * Wraps the values in an event; the caller does not wait for any listener.
   */
  private void post(TimeLogType type, long time) {
    TimeLogEvent event = new TimeLogEvent(type, time);
    bus.post(event);
  }
}
