package com.telbero.android.lib.controller.push.message;

import android.os.Bundle;

import com.telbero.android.lib.controller.push.PushKeys;

/**
 * Telbero standard message model object.
 */
public final class StandardMessage extends PushMessage {

    public String title;
    public String body;
    public String url;

    /**
     * Constructor from a given bundle.
     * @param bundle The bundle to get data from for constructing the model.
     */
    public StandardMessage(final Bundle bundle) {
        super(PushKeys.PushType.STANDARD);
        // The title is read from the sourceExtra key, not from a dedicated title key. Any of the
        // three fields is null when its key is absent; a null bundle throws here.
        this.title = bundle.getString(PushKeys.sourceExtra);
        this.body = bundle.getString(PushKeys.textKey);
        this.url = bundle.getString(PushKeys.linkKey);
    }
}
