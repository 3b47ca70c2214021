package com.telbero.android.core.logger.timelog;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.logger.timelog.TimeLogTypes.TimeLogType;
import com.telbero.android.core.logger.timelog.entry.AppStartEntry;
import com.telbero.android.core.logger.timelog.entry.TimeLogEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receiver class for {@link TimeLogEvent} that will be executed when an event is delivered from the
 * event bus.
 */
public final class TimeLogDispatcher implements TimeLogRegistry {

  /**
   * Listeners for {@link TimeLogEvent}.
   */
  private List<TimeLogListener> listeners;

  /**
   * The name of the class used for logging
   */
  private String tag = this.getClass().getSimpleName();

  /**
   * This map holds the running timers, keyed by the type of the event that started them.
   */
  private Map<TimeLogType, TimeLogEntry> timers;

  /**
   * Constructs a new TimeLogDispatcher object with its listeners.
   */
  public TimeLogDispatcher(Set<TimeLogListener> listeners) {
    // Copied into a mutable list so that addListener can append to it later.
    this.listeners = new ArrayList<>();
    this.listeners.addAll(listeners);
    this.timers = new HashMap<>();
  }

  /**
   * Runs on a background thread; the timers map is not synchronized, so concurrent deliveries
   * could race.
   */
  @SuppressWarnings("WeakerAccess")
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public final void handleIncomingTimeLog(TimeLogEvent event) {
    long currentTime = event.time;
    TimeLogType eventName = event.type;
    switch (event.type) {
      case APP_START:
        // Removing the entry means every second APP_START closes the timer and the next one opens
        // a new cycle.
        AppStartEntry appStartProperties = (AppStartEntry) timers.remove(event.type);
        if (appStartProperties == null) {
          appStartProperties = new AppStartEntry(currentTime);
          timers.put(event.type, appStartProperties);
        } else {
          // Example: start 1000 and end 1800 give 800. A zero or negative value, from clock
          // changes, is dropped silently while the timer is still consumed.
          final long usedTime = (currentTime - appStartProperties.startTime);
          if (usedTime > 0) {
            AppLogger.verbose(tag, "Appstart time -> " + usedTime);
            // Notify all listeners
            for (TimeLogListener listener : listeners) {
              listener.reportAppStart(usedTime, appStartProperties.startTime, currentTime);
            }
          }
        }
        break;
      case SUCCESSFUL_API_REQUEST:
      case FAILED_API_REQUEST:
        for (TimeLogListener listener : listeners) {
          // Passes the enum name, such as SUCCESSFUL_API_REQUEST, together with the duration
          // exactly as received.
          listener.reportRequest(eventName.name(), currentTime);
        }
        break;
      default:
        AppLogger.debug(tag, "No matching fuction found for time log: " + event.type);
        break;
    }
  }

  /**
   * List add always returns true, so duplicates are allowed and get notified twice.
   */
  @Override
  public final boolean addListener(TimeLogListener listener) {
    return listeners.add(listener);
  }
}
