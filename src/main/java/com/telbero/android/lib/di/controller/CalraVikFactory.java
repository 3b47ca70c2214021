package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.geofencing.calravik.PlotController;
import com.telbero.android.lib.controller.geofencing.calravik.CalraVikManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes the CalraVikManager under its PlotController type. No object is created here.
 */
public final class CalraVikFactory
  implements Factory
{
  private final GeofencingModule module;
  private final Provider<CalraVikManager> calraVikProvider;
  
  public CalraVikFactory(GeofencingModule module, Provider<CalraVikManager> calraVikProvider)
  {
    this.module = module;
    this.calraVikProvider = calraVikProvider;
  }
  
  @Override
  public final Object get()
  {
    // This assignment compiles only while CalraVikManager implements PlotController.
    PlotController plotController = calraVikProvider.get();
    return Preconditions.checkNotNull(plotController, "Cannot return null from a non-@Nullable @Provides method");
  }
}
