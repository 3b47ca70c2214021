package com.telbero.android.lib.controller.viewhandler;

import android.view.ViewGroup;

import com.telbero.android.lib.core.request.apiconnection.new_engine.errorview.ApiHandler;

/**
 * View handler bound to an API handler and a container view.
 */
public final class ViewBinder implements ViewHandler {

    /**
     * Holds the API handler and container given at construction; neither is used by the code in
     * this class.
     */
    private String TAG = getClass().getSimpleName();

    private final ApiHandler apiEngine;
    private final ViewGroup container;

    public ViewBinder(final ApiHandler apiEngine, final ViewGroup container) {
        this.apiEngine = apiEngine;
        this.container = container;
    }
}
