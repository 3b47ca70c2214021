/*
 * Produces an IntroSliderController by forwarding seven dependencies to the static
 * LayoutControllerFactory.createController. It holds no module instance, so everything the
 * controller needs arrives through providers. Each get call resolves all seven afresh before
 * delegating. A null return from createController surfaces here as a NullPointerException.
 */
package com.telbero.android.lib.di.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.core.update.UpdateChecker;
import com.telbero.android.lib.controller.introslider.IntroSliderCallback;
import com.telbero.android.lib.controller.introslider.IntroSliderController;
import com.telbero.android.shopgateintroslider.IntroSlider;
import com.telbero.android.tracking.TrackerInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideAppControllerFactory
  implements Factory
{
  /**
   * Declared first, yet taken as the last constructor parameter and passed as the last
   * createController argument.
   */
  private final Provider<Gson> gsonProvider;
  private final Provider<Context> contextProvider;
  private final Provider<IntroSlider> introSliderProvider;
  /**
   * Despite the field name, supplies the IntroSliderCallback.
   */
  private final Provider<IntroSliderCallback> controllerProvider;
  private final Provider<KeyValueStore> keyValueStoreProvider;
  private final Provider<UpdateChecker> updateCheckerProvider;
  /**
   * Supplies the TrackerInterface, the sixth createController argument.
   */
  private final Provider<TrackerInterface> deviceProvider;
  
  public ProvideAppControllerFactory(Provider<Context> contextProvider, Provider<IntroSlider> introSliderProvider, Provider<IntroSliderCallback> controllerProvider, Provider<KeyValueStore> keyValueStoreProvider, Provider<UpdateChecker> updateCheckerProvider, Provider<TrackerInterface> deviceProvider, Provider<Gson> gsonProvider)
  {
    this.contextProvider = contextProvider;
    this.introSliderProvider = introSliderProvider;
    this.controllerProvider = controllerProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.updateCheckerProvider = updateCheckerProvider;
    this.deviceProvider = deviceProvider;
    this.gsonProvider = gsonProvider;
  }
  
  @Override
  public final Object get()
  {
    // Java evaluates arguments left to right. The providers are therefore called in this order:
    // Context, IntroSlider, callback, key-value store, update checker, tracker, Gson.
    IntroSliderController controller = LayoutControllerFactory.createController(contextProvider.get(), introSliderProvider.get(), controllerProvider.get(), keyValueStoreProvider.get(), updateCheckerProvider.get(), deviceProvider.get(), gsonProvider.get());
    return Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
  }
}
