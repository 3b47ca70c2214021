package com.telbero.android.lib.controller.push.message;

import android.os.Bundle;

import com.telbero.android.lib.controller.push.PushKeys;

/**
 * Model of intercom push notifications.
 */
public final class IntercomMessage extends PushMessage {

    /**
     * Constructor.
     * @param data The bundle that holds the data from the push notification.
     */
    public IntercomMessage(final Bundle data) {
        super(PushKeys.PushType.INTERCOM);
        // The bundle is stored as given but is private and has no getter in this class.
        this.data = data;
    }

    private Bundle data;
}
