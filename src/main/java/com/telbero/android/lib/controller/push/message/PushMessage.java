package com.telbero.android.lib.controller.push.message;

import com.telbero.android.lib.controller.push.PushKeys;

/**
 * PushMessage, parent class for all telbero supported push types.
 */
public abstract class PushMessage {

    public PushKeys.PushType type;

    /**
     * Constructor.
     * @param type The type of the notification.
     */
    public PushMessage(final PushKeys.PushType type) {
        // Each subclass fixes its own type here, so the type always matches the concrete class.
        this.type = type;
    }
}
