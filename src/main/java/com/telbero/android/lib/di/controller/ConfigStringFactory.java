package com.telbero.android.lib.di.controller;

import com.telbero.android.core.constants.AppConstants;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the constant AppConstants.CONFIG_STRING. The module field is kept but not read.
 */
public final class ConfigStringFactory implements Factory {
	private final ApiEngineModule configModule;

	@Override
	public final Object get() {
		String configString = AppConstants.CONFIG_STRING;
		// This throws if the constant is null.
		return Preconditions.checkNotNull(configString, "Cannot return null from a non-@Nullable @Provides method");
	}

	public ConfigStringFactory(ApiEngineModule configModule) {
		this.configModule = configModule;
	}
}
