/*
 * Dagger factory that builds a new GreenDaoCache on every get(), resolving the four providers at
 * that moment. Each build opens the database again and replaces the session shared by all
 * instances.
 */
package com.telbero.android.lib.core.cache.greeendao;

import android.content.Context;

import com.telbero.android.core.logger.crash.Bridge;
import com.telbero.android.core.preferences.PreferenceStore;
import com.telbero.android.core.update.UpdateRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GreenDaoCacheFactory implements Factory {
	private final Provider<Context> contextProvider;
	private final Provider<PreferenceStore> appStateProvider;
    private final Provider<Bridge> loggerProvider;
    private final Provider<UpdateRegistry> cacheSettingsProvider;

    public GreenDaoCacheFactory(Provider<Context> contextProvider, Provider<PreferenceStore> appStateProvider, Provider<Bridge> loggerProvider, Provider<UpdateRegistry> cacheSettingsProvider) {
        this.contextProvider = contextProvider;
        this.appStateProvider = appStateProvider;
        this.loggerProvider = loggerProvider;
        this.cacheSettingsProvider = cacheSettingsProvider;
    }

	@Override
	public GreenDaoCache get() {
		// Providers are read in constructor order: context, preference store, crash bridge, then
		// update registry.
		return new GreenDaoCache(contextProvider.get(), appStateProvider.get(), loggerProvider.get(), cacheSettingsProvider.get());
	}
}
