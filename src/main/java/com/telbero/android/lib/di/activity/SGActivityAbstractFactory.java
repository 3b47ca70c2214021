/*
 * Exposes the activity stored in an ActivityModule under its own SGActivityAbstract type, where
 * ActivityFactory widens it to Activity. Both read the same field, so they hand out one shared
 * object.
 */
package com.telbero.android.lib.di.activity;

import com.telbero.android.lib.view.SGActivityAbstract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SGActivityAbstractFactory implements Factory<SGActivityAbstract> {
    private final ActivityModule module;

    public SGActivityAbstractFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public SGActivityAbstract get() {
        // A null activity in the module goes unnoticed when the module is built and surfaces only
        // here, as a NullPointerException when get() is called.
        return (SGActivityAbstract) Preconditions.checkNotNull(
                this.module.activity,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
