package com.telbero.android.core.logger.serverlog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Logs incoming events through standard event bus to the server
 */
public final class ServerLogDispatcher implements ServerLogReceiver {

  private final List<ServerLogSink> sinks;


  /**
   * Constructs a new ServerLogDispatcher
   *
   * @param sinks Set of services providing the functionality to log messages
   */
  ServerLogDispatcher(Set<ServerLogSink> sinks) {
    // Copies the set so later changes to the injected set do not affect dispatch.
    this.sinks = new ArrayList<>(sinks);
  }


  /**
   * Runs off the main thread, so sinks may do network work here.
   */
  @SuppressWarnings("WeakerAccess")
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public final void handleIncomingServerLog(ServerLogEvent event) {
    // Null messages are ignored entirely, so no sink ever receives null.
    if (event.message != null) {
      String message = event.message;
      for (ServerLogSink sink : sinks) {
        // Anything that is not ERROR, including a null level, goes to logDebug.
        if (event.level == ServerLogLevel.ERROR) {
          sink.logError(message);
        } else {
          sink.logDebug(message);
        }
      }
    }
  }
}
