/*
 * Carries one overlay into the object graph. The field is non-final and package-visible, and
 * OverlayFactory reads it directly.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

public class OverlayHolder {
    SGInterjectionOverlay overlay;

    public OverlayHolder(final SGInterjectionOverlay overlay) {
        this.overlay = overlay;
    }
}
