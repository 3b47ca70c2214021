package com.telbero.android.shopgateintroslider.listener;

/**
 * Told when the intro slider is shown and when the user skips it.
 */
public interface IntroSliderListener {

    /**
     * @param slides the number of pages shown
     */
    void onShown(int slides);

    /**
     * @param total     the number of pages
     * @param remaining the pages after the current one
     * @param seen      the pages before the current one
     */
    void onSkipped(int total, int remaining, int seen);
}
