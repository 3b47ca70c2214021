package com.telbero.android.lib.controller.push.message;

import android.os.Bundle;

import com.telbero.android.lib.controller.push.PushKeys;

/**
 * FacebookMessage, message model of facebook notification objects.
 */
public final class FacebookMessage extends PushMessage {

    public Bundle data;

    /**
     * Constructor.
     * @param data The bundle that holds the data from the push notification.
     */
    public FacebookMessage(final Bundle data) {
        super(PushKeys.PushType.FACEBOOK);
        // The bundle is stored as given and stays reachable through the public field.
        this.data = data;
    }
}
