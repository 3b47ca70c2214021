/*
 * Dagger factory. Each get() reads the current context and preference store from their providers
 * and builds a new LogWriter, so every call yields a separate writer with its own thread and
 * connection.
 */
package com.telbero.android.core.logger.writer;

import android.content.Context;

import com.telbero.android.core.preferences.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new LogWriter from the context and the preference store.
 */
public final class LogWriterFactory implements Factory<LogWriter> {
	private final Provider<Context> contextProvider;
	private final Provider<PreferenceStore> preferencesProvider;

	public LogWriterFactory(Provider<Context> contextProvider, Provider<PreferenceStore> preferencesProvider) {
		this.contextProvider = contextProvider;
		this.preferencesProvider = preferencesProvider;
	}

	@Override
	public LogWriter get() {
		// A constructor never returns null, so this check always passes.
		return Preconditions.checkNotNull(new LogWriter(contextProvider.get(), preferencesProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}
