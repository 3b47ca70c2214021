/*
 * Holds an IntroSlider and offers a static helper that builds an IntroSliderController. The helper
 * takes a context, slider, callback, key-value store, update checker, tracker and Gson instance.
 */
package com.telbero.android.lib.di.controller;

import android.content.Context;

import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.core.update.UpdateChecker;
import com.telbero.android.lib.controller.introslider.IntroSliderCallback;
import com.telbero.android.lib.controller.introslider.IntroSliderController;
import com.telbero.android.shopgateintroslider.IntroSlider;
import com.telbero.android.tracking.TrackerInterface;

public class LayoutControllerFactory {
    final IntroSlider slider;

    public LayoutControllerFactory(final IntroSlider slider) {
        this.slider = slider;
    }

    /**
     * Because it is static it cannot read the slider field, so callers pass the slider explicitly.
     * Each call returns a new controller, with the arguments forwarded in the same order.
     */
    static IntroSliderController createController(final Context context, final IntroSlider slider,
            final IntroSliderCallback callback, final KeyValueStore store,
            final UpdateChecker checker, final TrackerInterface tracker, final com.google.gson.Gson gson) {
        return new IntroSliderController(context, slider, callback, store, checker, tracker, gson);
    }
}
