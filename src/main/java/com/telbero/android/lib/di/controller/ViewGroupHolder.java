package com.telbero.android.lib.di.controller;

import android.view.ViewGroup;

/**
 * Container class used to enter param into Dagger module creator method.
 */
public class ViewGroupHolder {
    /**
     * Package-private so ViewGroupControllerFactory can read it directly.
     */
    ViewGroup viewGroup;

    public ViewGroupHolder(final ViewGroup vg) {
        viewGroup = vg;
    }
}
