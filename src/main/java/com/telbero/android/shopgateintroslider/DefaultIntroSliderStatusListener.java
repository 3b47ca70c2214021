package com.telbero.android.shopgateintroslider;

import com.telbero.android.shopgateintroslider.listener.IntroSliderListener;

/**
 * The listener an intro slider has until its host sets one: it does nothing.
 */
final class DefaultIntroSliderStatusListener implements IntroSliderListener {

    /**
     * Both events are ignored; a host sets its own listener to receive them.
     */
    @Override
    public void onShown(int slides) {
    }

    @Override
    public void onSkipped(int total, int remaining, int seen) {
    }
}
