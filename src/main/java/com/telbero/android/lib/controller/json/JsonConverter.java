package com.telbero.android.lib.controller.json;

import java.lang.reflect.Type;

/**
 * Conversion implementation interface for Json parse libraries.
 */
public interface JsonConverter {

  /**
   * Converts a given java object to a JSON string.
   */
  public String toJson(final Object object);

  /**
   * Converts a given json string to a java object.
   */
  public <T> T fromJson(final String json, final Type type) throws Exception;

}
