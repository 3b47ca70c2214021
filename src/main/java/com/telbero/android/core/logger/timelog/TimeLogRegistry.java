package com.telbero.android.core.logger.timelog;

/**
 * An interface expose in the point of the registering to receive timelog events.
 */
public interface TimeLogRegistry {

  /**
   * Adds a listener that will be called when there is a timelog event
   * @param listener The class implementing the functionality for the desired events.
   * @return true if the listener was added successfully, false otherwise
   */
  boolean addListener(TimeLogListener listener);

}
