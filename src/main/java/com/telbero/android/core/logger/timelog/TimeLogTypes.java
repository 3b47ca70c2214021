package com.telbero.android.core.logger.timelog;

/**
 * Holder for the enum of time log event kinds.
 */
final public class TimeLogTypes {

  /**
   * Enum class holding the event names for different time logging actions.
   */
  public enum TimeLogType {
    APP_START,
    SUCCESSFUL_API_REQUEST,
    FAILED_API_REQUEST,
  }

}
