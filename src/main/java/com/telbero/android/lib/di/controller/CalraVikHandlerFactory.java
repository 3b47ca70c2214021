/*
 * Creates a new CalraVikManager on every get call. It resolves four dependencies from their
 * providers and passes them to the constructor in a fixed order. CalraVikFactory and
 * PushHandlerFactory each take a Provider<CalraVikManager> and return its instance under the
 * PlotController and IntentConsumer types.
 */
package com.telbero.android.lib.di.controller;

import android.app.Activity;

import com.telbero.android.core.preferences.PreferenceStore;
import com.telbero.android.lib.controller.geofencing.calravik.CalraVikManager;
import com.telbero.android.lib.controller.json.JsonConverter;
import com.telbero.android.lib.controller.webview.event.broadcast.SplashBufferedEventSink;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a CalraVikManager from the Activity, the JSON converter, the preference store and the
 * splash-buffered event sink.
 */
public final class CalraVikHandlerFactory
  implements Factory
{
  private final GeofencingModule module;
  private final Provider<Activity> activityProvider;
  /**
   * Despite its name, this provider supplies the JsonConverter, the second constructor argument.
   */
  private final Provider<JsonConverter> controllerProvider;
  /**
   * Supplies the PreferenceStore, the third constructor argument.
   */
  private final Provider<PreferenceStore> coreProvider;
  /**
   * Supplies the SplashBufferedEventSink, the last constructor argument.
   */
  private final Provider<SplashBufferedEventSink> webViewProvider;
  
  public CalraVikHandlerFactory(GeofencingModule module, Provider<Activity> activityProvider, Provider<JsonConverter> controllerProvider, Provider<PreferenceStore> coreProvider, Provider<SplashBufferedEventSink> webViewProvider)
  {
    this.module = module;
    this.activityProvider = activityProvider;
    this.controllerProvider = controllerProvider;
    this.coreProvider = coreProvider;
    this.webViewProvider = webViewProvider;
  }
  
  @Override
  public final Object get()
  {
    // The four providers are resolved in this order before construction. Only the finished manager
    // is null-checked, so a provider that returns null passes that null straight into the
    // CalraVikManager constructor.
    Activity activity = activityProvider.get();
    JsonConverter jsonConverter = controllerProvider.get();
    PreferenceStore preferenceStore = coreProvider.get();
    SplashBufferedEventSink splashBufferedEventSink = webViewProvider.get();
    CalraVikManager manager = new CalraVikManager(activity, jsonConverter, preferenceStore, splashBufferedEventSink);
    return Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
  }
}
