/*
 * Feeds the API server entries to a spinner, with each row showing the url that
 * SGAppConfigApiUrl.toString returns.
 */
package com.telbero.android.lib.controller.appconfig.model;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter listing the API server urls.
 */
public final class SGAppConfigApiUrlSpinnerAdapter extends ArrayAdapter<SGAppConfigApiUrl> {

    public SGAppConfigApiUrlSpinnerAdapter(Context context, List<SGAppConfigApiUrl> apiUrls) {
        // ArrayAdapter writes each item's toString() into the platform's single-text row layout.
        super(context, android.R.layout.simple_spinner_item, apiUrls);
    }
}
