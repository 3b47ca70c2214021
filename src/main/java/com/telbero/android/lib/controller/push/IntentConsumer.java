package com.telbero.android.lib.controller.push;

import android.content.Intent;

/**
 * Consumer of incoming Intents.
 */
public interface IntentConsumer {

   /**
    * Handle incoming Intents.
    * @param incoming Intent to handle
    */
   void accept(Intent incoming);

}
