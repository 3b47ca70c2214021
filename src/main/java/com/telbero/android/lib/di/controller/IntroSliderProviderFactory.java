/*
 * Returns the IntroSlider held in the slider field of the LayoutControllerFactory instance it was
 * given; nothing is created.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.shopgateintroslider.IntroSlider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntroSliderProviderFactory
  implements Factory
{
  private final LayoutControllerFactory module;
  
  public IntroSliderProviderFactory(LayoutControllerFactory module)
  {
    this.module = module;
  }
  
  @Override
  public final Object get()
  {
    // The field is read on every call, so a later assignment to it is seen; if it is null, get
    // throws NullPointerException.
    IntroSlider slider = module.slider;
    return Preconditions.checkNotNull(slider, "Cannot return null from a non-@Nullable @Provides method");
  }
}
