// Stand-in for the Facebook in-app notifications' NotificationsManager (com.facebook.notifications).
package com.facebook.notifications;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/** Facebook push cards: a push is a card when it carries "fb_push_card"; presenting is logged. */
public final class NotificationsManager {
    private NotificationsManager() {
    }

    public static boolean canPresentCard(Bundle notificationBundle) {
        return notificationBundle.containsKey("fb_push_card");
    }

    public static boolean presentCard(Activity activity, Bundle notificationBundle) {
        boolean card = canPresentCard(notificationBundle);
        Log.d("NotificationsManager", "presentCard " + card + " in " + activity);
        return card;
    }
}
