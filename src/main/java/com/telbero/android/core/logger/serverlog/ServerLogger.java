package com.telbero.android.core.logger.serverlog;

import com.telbero.android.core.event.EventDispatcher;

/**
 * Sends events with message information back to our log servers
 */
public final class ServerLogger {

  /**
   * Events posted here reach subscribers registered on this dispatcher, such as
   * ServerLogDispatcher.
   */
  private final EventDispatcher bus;

  /**
   * Constructs a new ServerLogger
   *
   * @param bus The event bus dispatching incoming events
   */
  public ServerLogger(EventDispatcher bus) {
    this.bus = bus;
  }

  /**
   * Posts a new error message to the servers.
   * @param message The message to be logged
   */
  public final void logError(String message) {
    ServerLogEvent logEvent = new ServerLogEvent(ServerLogLevel.ERROR, message);
    bus.post(logEvent);
  }

  /**
   * Posts a new debug message to the servers.
   * @param message The message to be logged
   */
  public final void log(String message) {
    bus.post(new ServerLogEvent(ServerLogLevel.DEBUG, message));
  }
}
