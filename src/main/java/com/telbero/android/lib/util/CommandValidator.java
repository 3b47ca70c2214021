package com.telbero.android.lib.util;

/**
 * Checks string parameters of commands (sources, targets, contents).
 */
public final class CommandValidator {

  private CommandValidator() {
  }

  /**
   * A value is usable when it is given and not empty.
   */
  public static boolean isValid(String value) {
    // Null and "" fail, while a whitespace-only string passes.
    return value != null && value.length() > 0;
  }
}
