/*
 * Supplies an AppStartLogger built from a TimeLogRegistry, a SplashBufferedEventSink and an
 * UpdateChecker. It takes no module object; each get() pulls one value from each provider and
 * constructs a new logger.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.core.logger.timelog.TimeLogRegistry;
import com.telbero.android.core.update.UpdateChecker;
import com.telbero.android.lib.controller.appstart.AppStartLogger;
import com.telbero.android.lib.controller.webview.event.broadcast.SplashBufferedEventSink;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TrackingControllerFactory implements Factory<AppStartLogger> {
    private final Provider<TimeLogRegistry> loggerProvider;
    private final Provider<SplashBufferedEventSink> webViewProvider;
    private final Provider<UpdateChecker> settingsProvider;

    @Override
    public final AppStartLogger get() {
        // Providers are queried in the order registry, event sink, update checker, matching the
        // AppStartLogger constructor parameters.
        return Preconditions.checkNotNull(new AppStartLogger(this.loggerProvider.get(), this.webViewProvider.get(), this.settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public TrackingControllerFactory(Provider<TimeLogRegistry> loggerProvider, Provider<SplashBufferedEventSink> webViewProvider, Provider<UpdateChecker> settingsProvider) {
        this.loggerProvider = loggerProvider;
        this.webViewProvider = webViewProvider;
        this.settingsProvider = settingsProvider;
    }
}
