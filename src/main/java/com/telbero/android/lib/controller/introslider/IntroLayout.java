package com.telbero.android.lib.controller.introslider;

import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.lib.AppResources;

public final class IntroLayout {

  /**
   * Shows if the Intro Slider shall be shown or not.
   *
   * @return the slider shall be shown (true) or not (false)
   */
  public static boolean isIntroLayoutEnabled() {
    // The resource flag is read on every call, so the result follows the current resources.
    final boolean alwaysShowIntro = SGAbstractApplication.getAppContext().getResources()
        .getBoolean(AppResources.BoolResources.introLayoutStatus);
    return alwaysShowIntro;
  }

}
