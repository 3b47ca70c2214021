package com.telbero.android.lib.controller.introslider;

/**
 * Receives the outcome of the intro slider so that the caller can continue afterwards.
 */
public interface IntroSliderCallback {

  /**
   * Should be called when the intro slider was dismissed by the user.
   */
  void onIntroDismissed();

  /**
   * Should be called when the intro slider was completed by the user.
   */
  void onIntroCompleted();
}
