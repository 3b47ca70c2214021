package com.telbero.android.lib.controller.intercom;

import android.app.Application;
import android.util.Log;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UnreadConversationCountListener;
import io.intercom.android.sdk.push.IntercomPushClient;

import org.json.JSONArray;

/**
 * Implements Intercom support for the Android app: initializes the SDK when it is configured.
 */
public final class IntercomController implements UnreadConversationCountListener {

  /**
   * Wraps the Intercom SDK; every SDK call is guarded by available, so an unconfigured app never
   * touches the SDK.
   */
  private final String tag = this.getClass().getSimpleName();

  private Application application;
  public  Intercom    intercomClient;

  private IntercomPushClient pushClient;

  public boolean available;
  public boolean enabled = false;
  /** True while the registered user is an unidentified one (set by the intercom commands). */
  public boolean unidentifiedUser;

  private EventBroadcaster eventSender;
  private IntercomUtils    utils;

  public IntercomController(Application application, EventBroadcaster eventSender, IntercomUtils utils) {
    this.utils = utils;
    this.application = application;
    this.eventSender = eventSender;

    // available is decided once here; if it is false, intercomClient and pushClient stay null.
    this.available = utils.isConfigured();
    if (this.available) {
      Intercom.initialize(
          this.application,
          this.application.getString(AppResources.AmazonResourceIds.intercom_api_key),
          this.application.getString(AppResources.AmazonResourceIds.intercom_app_id));

      Intercom.setLogLevel(Log.VERBOSE);

      this.intercomClient = Intercom.client();

      this.pushClient = new IntercomPushClient();

      // In-app messages are hidden, so the SDK does not show its own message overlays.
      this.intercomClient.setInAppMessageVisibility(Intercom.Visibility.GONE);
    }
  }

  public final void handlePush() {
    if (this.available) {
      // Does nothing when Intercom is not configured.
      intercomClient.handlePushMessage();
    }
  }

  /**
   * Broadcasts the new Intercom unread conversation count as an event.
   * This implements the UnreadConversationCountListener interface.
   *
   * @param unreadConversationCount new count received from SDK.
   */
  @Override
  public final void onCountUpdate(final int unreadConversationCount) {
    AppLogger.debug(this.tag, "unreadConversationCount: " + unreadConversationCount);
    // The count is sent as a one-element array, for example [{"count":3}].
    final JSONArray messages = this.utils.toUnreadCountJson(unreadConversationCount);
    eventSender.broadcastEvent("intercomDidReceiveUnreadConversationCount", messages);
  }

  public final void sendPushToken(String pushToken) {
    if (this.available) {
      AppLogger.debug(this.tag, "send push token to intercom.", true);
      // Skipped entirely when Intercom is not configured.
      pushClient.sendTokenToIntercom(this.application, pushToken);
    }
  }
}
