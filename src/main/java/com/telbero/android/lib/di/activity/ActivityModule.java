/*
 * Holds one SGActivityAbstract, fixed at construction, which both activity factories in this
 * package read directly.
 */
package com.telbero.android.lib.di.activity;

import com.telbero.android.lib.view.SGActivityAbstract;

public class ActivityModule {

    final SGActivityAbstract activity;

    public ActivityModule(SGActivityAbstract activity) {
        this.activity = activity;
    }
}
