package com.telbero.android.lib.di.controller;

import com.telbero.android.core.app.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the API URL AppConfig.apiUrl. The module field is kept but not read.
 */
public final class ConfigStringFactory implements Factory {
	private final ApiEngineModule configModule;

	@Override
	public final Object get() {
		String configString = AppConfig.apiUrl;
		// This throws if the URL is null.
		return Preconditions.checkNotNull(configString, "Cannot return null from a non-@Nullable @Provides method");
	}

	public ConfigStringFactory(ApiEngineModule configModule) {
		this.configModule = configModule;
	}
}
