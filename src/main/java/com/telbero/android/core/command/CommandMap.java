/*
 * Holds a name-to-Command map, kept as the exact reference passed in.
 */
package com.telbero.android.core.command;

import java.util.Map;

public final class CommandMap {
  public Map<String, Command> cMap;

  public CommandMap(Map<String, Command> cMap) {
    this.cMap = cMap;
  }
}
