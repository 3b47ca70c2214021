package com.telbero.android.lib.controller.push;

/**
 * Contract to open push messages in the application layer.
 */
public interface PushOpener {

   /**
    * Called when the sink has completed processing & opening a push message.
    * @param pushId ID of the push message
    */
   void onPushFinished(String pushId);

   /**
    * Open a push message.
    * @param link      the link to load, or null
    * @param body      the push message body
    * @param title     the notification id of the push message
    */
   void openPush(String link, String body, String title);
}
