/*
 * Severity of a server log message: ERROR goes to logError, anything else to logDebug.
 */
package com.telbero.android.core.logger.serverlog;

public enum ServerLogLevel {
  DEBUG, ERROR
}
