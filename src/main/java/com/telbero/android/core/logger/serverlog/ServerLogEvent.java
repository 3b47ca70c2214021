package com.telbero.android.core.logger.serverlog;

import com.telbero.android.core.event.Event;

/**
 * Event object used to log messages back to the servers
 */
@SuppressWarnings("WeakerAccess")
public final class ServerLogEvent extends Event {

  /**
   * May be null; the dispatcher drops events without a message.
   */
  final String message;

  final ServerLogLevel level;

  /**
   * Constructs a new event object
   * @param level Level of the server log
   * @param msg Message for the server log
   */
  public ServerLogEvent(ServerLogLevel level, String msg) {
    this.message = msg;
    this.level = level;
  }
}
