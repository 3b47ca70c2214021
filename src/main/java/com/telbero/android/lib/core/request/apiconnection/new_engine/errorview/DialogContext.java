package com.telbero.android.lib.core.request.apiconnection.new_engine.errorview;

import android.app.Activity;

import com.telbero.android.lib.util.ResourceHelper;

/**
 * What an error dialog needs: the activity it is shown on and the texts of the resources.
 */
public final class DialogContext {

    public final ResourceHelper resources;
    public final Activity activity;

    /**
     * Holds the activity for as long as this object lives.
     */
    public DialogContext(final ResourceHelper resources, final Activity activity) {
        this.resources = resources;
        this.activity = activity;
    }
}
