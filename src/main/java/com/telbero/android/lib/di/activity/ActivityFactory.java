/*
 * Supplies the activity held by an ActivityModule as a plain Activity. It returns the same
 * instance on every call and throws a NullPointerException carrying the message if the module was
 * built with null.
 */
package com.telbero.android.lib.di.activity;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
    private final ActivityModule module;

    public ActivityFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        return (Activity) Preconditions.checkNotNull(
                this.module.activity,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
