/*
 * Returns the SGInterjectionOverlay stored in an OverlayHolder. It reads the holder's field on
 * every call, so a later reassignment of that field is seen by the next get(), and a null field
 * throws a NullPointerException.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OverlayFactory implements Factory<SGInterjectionOverlay> {
    private final OverlayHolder overlayHolder;

    public OverlayFactory(final OverlayHolder overlayHolder) {
        this.overlayHolder = overlayHolder;
    }

    @Override
    public SGInterjectionOverlay get() {
        return (SGInterjectionOverlay) Preconditions.checkNotNull(
                overlayHolder.overlay,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
