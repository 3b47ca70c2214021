package com.telbero.android.core.logger.timelog;

/**
 * Interface with functions that have to be implemented by a listener that should be able to react
 * to time log events.
 */
public interface TimeLogListener {

  /**
   * Called when an API request has been performed, successfully or not.
   * @param eventName The name of the time log type of the request
   * @param time The time passed with the event
   */
  void reportRequest(String eventName, long time);

  /***
   * Called when the time of the app start has been measured.
   * @param usedTime The time between the two app start events (in milliseconds)
   * @param launchStartTime The time when the app was launched first
   * @param launchEndTime The time when the app start was logged again
   */
  void reportAppStart(long usedTime, long launchStartTime, long launchEndTime);
}
