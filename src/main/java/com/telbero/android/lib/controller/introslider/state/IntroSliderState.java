package com.telbero.android.lib.controller.introslider.state;

/**
 * Serialized with Gson to record the version code at which the intro was completed.
 */
public class IntroSliderState {

  /**
   * Version code of the app when the intro was shown
   */
  private int index;

  /**
   * If the intro was shown
   */
  public boolean shown;

  public IntroSliderState(final int index) {
    this.index = index;
    this.shown = true;
  }
}
