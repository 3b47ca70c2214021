/*
 * Tags a JSON object with a boolean "cached" entry, creating an empty object when given null.
 */
package com.telbero.android.lib.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

  public static JSONObject withCachedFlag(JSONObject data, boolean isCached) {
    if (data == null) {
      data = new JSONObject();
    }
    try {
      // Mutates and returns the caller's own object: {"a":1} with true becomes
      // {"a":1,"cached":true}. An existing "cached" value is overwritten.
      data.put("cached", isCached);
      return data;
    } catch (JSONException e) {
      e.printStackTrace();
      return null;
    }
  }
}
