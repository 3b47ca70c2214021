/*
 * Abstracts reading the current time, so code can take the clock as an injected dependency instead
 * of calling System directly.
 */
package com.telbero.android.lib.util;

public interface TimeSource {

  long getCurrentTimeMillis();

}
