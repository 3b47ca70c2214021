/*
 * Static helpers for Intercom. isConfigured decides from two string resources whether the SDK can
 * be set up. createRegistration builds a user registration from an id with an optional email and
 * custom attributes. toUnreadCountJson wraps an unread count as an event payload.
 */
package com.telbero.android.lib.controller.intercom;

import android.app.Application;
import android.content.res.Resources;

import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.AppResources;

import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntercomUtils {

  private static final String logTag = IntercomUtils.class.getSimpleName();

  public static boolean isConfigured() {
    final Application application = SGAbstractApplication.getApplicationInstance();
    boolean intercomAvailable = false;
    try {
      // Both values must be present and differ from the "not_available" placeholder; a missing
      // resource lands in the catch and leaves the result false.
      String intercomApiKey = application.getResources().getString(AppResources.AmazonResourceIds.intercom_api_key);
      String intercomAppId = application.getResources().getString(AppResources.AmazonResourceIds.intercom_app_id);
      if (!intercomApiKey.equals("not_available") && !intercomAppId.equals("not_available")) {
        intercomAvailable = true;
        AppLogger.info(logTag, "Initialized Intercom. AppId: " + intercomAppId);
      } else {
        AppLogger.info(logTag, "Intercom not initialized. ApiKey and AppId are not available.");
      }
    } catch (Resources.NotFoundException e) {
      AppLogger.info(logTag, "cannot find resources for initialising");
    }
    return intercomAvailable;
  }

  public static Registration createRegistration(String nullableEmail, String userId, Map<String, Object> nullableCustomAttributes) {
    Registration registration = null;
    // Without a user id no registration is built and null is returned; an email or attributes
    // given alone are ignored.
    if (userId != null) {
      registration = Registration.create().withUserId(userId);
      if (nullableEmail != null) {
        AppLogger.info(logTag, "Email updated: " + nullableEmail);
        registration.withEmail(nullableEmail);
      }
      // An empty attribute map counts as absent, so no user attributes are attached.
      if (nullableCustomAttributes != null && !nullableCustomAttributes.isEmpty()) {
        AppLogger.info(logTag, "Attributes added: " + nullableCustomAttributes);
        UserAttributes.Builder ua = new UserAttributes.Builder();
        ua.withCustomAttributes(nullableCustomAttributes);
        registration.withUserAttributes(ua.build());
      }
    }
    return registration;
  }
  /**
   * Creates a new JSON array containing a single JSON object with a key "count" and the given
   * count as integer value.
   *
   * @param unreadConversationCount count of unread conversations
   * @return JSON array including one object which contains the given unread conversations count
   */
  static JSONArray toUnreadCountJson(int unreadConversationCount) {
    // For a count of 3 the result is [{"count":3}]; if the put fails, the array still holds one
    // empty object.
    JSONArray counts = new JSONArray();
    JSONObject intercomCount = new JSONObject();

    try {
      intercomCount.put("count", unreadConversationCount);
    } catch (JSONException e) {
      AppLogger.warning(logTag, "Could not add unreadConversationCount " + unreadConversationCount + " to Json-Object.");
    }
    counts.put(intercomCount);
    return counts;
  }
}
