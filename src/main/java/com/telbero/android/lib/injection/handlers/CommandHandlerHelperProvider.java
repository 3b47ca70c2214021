/*
 * Dagger factory that builds a new SGCommandHandlerHelper from three injected dependencies each
 * time get is called. The constructor stores the three Provider fields and does nothing else. get
 * then pulls one value from each, in the order ServerLogger, JsonConverter, ActivityHelper, and
 * passes them in that same positional order to the helper's constructor.
 */
package com.telbero.android.lib.injection.handlers;

import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.controller.json.JsonConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CommandHandlerHelperProvider implements Factory<SGCommandHandlerHelper> {
  private final Provider<ServerLogger> logSinkProvider;

  private final Provider<JsonConverter> dispatcherProvider;

  private final Provider<ActivityHelper> activityControllerProvider;

  @Override
  public final SGCommandHandlerHelper get() {
    // Argument order must match the SGCommandHandlerHelper constructor, and the field names do not
    // describe the types they hold, so check the Provider type, not the name, when rewiring.
    return (SGCommandHandlerHelper) Preconditions.checkNotNull(new SGCommandHandlerHelper(logSinkProvider.get(), dispatcherProvider.get(), activityControllerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public CommandHandlerHelperProvider(Provider<ServerLogger> logSinkProvider,
      Provider<JsonConverter> dispatcherProvider,
      Provider<ActivityHelper> activityControllerProvider) {
    this.logSinkProvider = logSinkProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.activityControllerProvider = activityControllerProvider;
  }
}
