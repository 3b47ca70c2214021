package com.telbero.android.shopgateintroslider;

import com.telbero.android.shopgateintroslider.listener.IntroSliderListener;

/**
 * What an intro slider offers its host: show, hide, rebuild and the skip button.
 */
public interface IntroSliderControl {

    /**
     * Re-reads the images and installs a fresh pager (e.g. after a configuration change).
     */
    void rebuild();

    void show();

    void hide();

    /**
     * Shows the skip button on every page, not only on the last one.
     */
    void enableSkip();

    /**
     * Replaces the listener that is told when the slider is shown and when it is skipped.
     */
    void setIntroSliderStatusListener(IntroSliderListener introSliderStatusListener);
}
