/*
 * Assembles the push notification handler. get resolves a Context, the Activity, a listener
 * registry, a PushOpener and the IntercomController. It passes them in that order to a new
 * PushNotificationHandler, returned as PushHandler. PushOverlayFactory returns a PushOpener, and
 * PushRegistryFactory takes a PushHandler provider.
 */
package com.telbero.android.lib.di.controller;

import android.app.Activity;
import android.content.Context;

import com.telbero.android.lib.controller.intercom.IntercomController;
import com.telbero.android.lib.controller.listeners.ListenerRegistry;
import com.telbero.android.lib.controller.push.PushHandler;
import com.telbero.android.lib.controller.push.PushNotificationHandler;
import com.telbero.android.lib.controller.push.PushOpener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PushManagerFactory
  implements Factory
{
  private final ActivityModule module;
  /**
   * The Context and the Activity come from separate providers and reach the handler as distinct
   * arguments.
   */
  private final Provider<Context> contextProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<ListenerRegistry> listenerRegistryProvider;
  /**
   * Supplies the PushOpener, the fourth constructor argument.
   */
  private final Provider<PushOpener> pushProvider;
  /**
   * Supplies the IntercomController, passed last.
   */
  private final Provider<IntercomController> intercomControllerProvider;
  
  public PushManagerFactory(ActivityModule module, Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<ListenerRegistry> listenerRegistryProvider, Provider<PushOpener> pushProvider, Provider<IntercomController> intercomControllerProvider)
  {
    this.module = module;
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.listenerRegistryProvider = listenerRegistryProvider;
    this.pushProvider = pushProvider;
    this.intercomControllerProvider = intercomControllerProvider;
  }
  
  @Override
  public final Object get()
  {
    Context context = contextProvider.get();
    Activity activity = activityProvider.get();
    ListenerRegistry listenerRegistry = listenerRegistryProvider.get();
    PushOpener pushOpener = pushProvider.get();
    IntercomController intercomController = intercomControllerProvider.get();
    // Only the new handler is null-checked; null values from the five providers pass into the
    // constructor as they are.
    PushHandler pushHandler = new PushNotificationHandler(context, activity, listenerRegistry, pushOpener, intercomController);
    return Preconditions.checkNotNull(pushHandler, "Cannot return null from a non-@Nullable @Provides method");
  }
}
