/*
 * Implements JsonConverter by handing every conversion to the Gson instance given at construction;
 * malformed input surfaces from fromJson as Gson's JsonSyntaxException.
 */
package com.telbero.android.lib.controller.json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Adapter for google gson conversion.
 */
public final class GsonConverter implements JsonConverter {

  private Gson gson;

  public GsonConverter(final Gson gson) {
    this.gson = gson;
  }

  @Override
  public final String toJson(final Object object) {
    return gson.toJson(object);
  }

  @Override
  public final <T> T fromJson(final String json, final Type type) throws JsonSyntaxException {
    return gson.fromJson(json, type);
  }
}
