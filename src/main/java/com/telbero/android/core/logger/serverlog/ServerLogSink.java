package com.telbero.android.core.logger.serverlog;

/**
 * Implementations receive plain message strings; the event level has already been resolved into a
 * choice between the two methods.
 */
public interface ServerLogSink {

  /**
   * Sink for incoming {@link ServerLogEvent ServerLogEvent} objects
   *
   * @param error Message to log to the servers 'error' log.
   */
  void logError(String error);


  /**
   * Sink for incoming {@link ServerLogEvent ServerLogEvent} objects
   *
   * @param debug Message to log to the servers 'debug' log.
   */
  void logDebug(String debug);

}
