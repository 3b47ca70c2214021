package com.telbero.android.lib.controller.push;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.action.ActionController;
import com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster;
import com.telbero.android.lib.util.ResourceHelper;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of PushOpener sink. Uses:
 * - the webview broadcaster
 * - the ActionController
 * - a faded view
 */
public final class WebPushOpener implements PushOpener {

   /**
    * Log tag.
    */
   protected String logTag = getClass().getSimpleName();

   /**
    * Broadcaster for web actions.
    */
   private EventBroadcaster webBridge;

   /**
    * Sink for push dispatching.
    */
   private ActionController pushDispatcher;

   /**
    * Localized string provider.
    */
   private ResourceHelper stringProvider;

   /**
    * Can the PushOpener accept a new push for dispatching?
    */
   private boolean ready = true;

   /**
    * Pending push ID
    */
   private String pendingPushId;

   /**
    * Overlay to hide the app while a push is being loaded
    */
   private SGInterjectionOverlay interjectionOverlay;

   /**
    * Create a PushOpener for the web layer.
    * @param webBridge          broadcaster for web events
    * @param pushDispatcher     ActionController to call
    * @param stringProvider     localized strings
    */
   public WebPushOpener(EventBroadcaster webBridge, ActionController pushDispatcher,
                        ResourceHelper stringProvider, SGInterjectionOverlay interjectionOverlay) {
      this.webBridge = webBridge;
      this.pushDispatcher = pushDispatcher;
      this.stringProvider = stringProvider;
      this.interjectionOverlay = interjectionOverlay;
   }

   @Override
   public final void openPush(String link, String body, String title) {
       if (link == null && title == null) {
           AppLogger.error(logTag, "link and notificationId are null. Return", false);
       } else if (link != null && webBridge.hasListeners("openPushNotification")) {
             // Because link is non-null in this branch, the id is never null; the null checks
             // below are always true.
             String notificationIdNonNull = title != null ? title : link;
             // Send web push
             JSONArray messageData = new JSONArray();
             JSONObject payload = new JSONObject();
             try {
                payload.put(PushKeys.textKey, body);
                if (link != null) {
                   payload.put(PushKeys.linkKey, link);
                }
                if (notificationIdNonNull != null) {
                   payload.put(PushKeys.notificationIdExtra, notificationIdNonNull);
                }
             } catch (JSONException e) {
                // A failed put is only printed and the partly filled object is still broadcast.
                e.printStackTrace();
             }

             messageData.put(payload);
             webBridge.broadcastEvent("openPushNotification", messageData);
        } else {
            // Dispatch also if only notificationId is not null
            if (title != null) {
                // A push that arrives while another is running is logged and dropped, not queued.
                if (ready) {
                    ready = false;
                    String pushProgress = stringProvider.getString(AppResources.AmazonResourceIds.pushIsLoading);
                    this.interjectionOverlay.setInterjectionText(pushProgress);
                    this.interjectionOverlay.show();
                    // Store the push id as the one currently being processed
                    this.pendingPushId = title;
                    this.pushDispatcher.dispatchPush(title, link);
                } else {
                    AppLogger.warning(logTag, "Another push message is in progress. Cannot handle this one: " + String.valueOf(title));
                }
            }
        }
   }

   /**
    * Any completion resets ready, but only the matching id hides the overlay and clears the
    * pending id.
    */
   @Override public void onPushFinished(String pushId) {

      if (pendingPushId != null && pendingPushId.equals(pushId)) {
         this.interjectionOverlay.hide();
         pendingPushId = null;
      }

      // Regardless of which push was completed, mark the opener ready again -> push opener is now ready
      // to accept the next push
      this.ready = true;
   }

}
