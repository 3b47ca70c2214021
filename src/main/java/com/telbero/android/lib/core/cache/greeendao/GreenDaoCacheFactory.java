package com.telbero.android.lib.core.cache.greeendao;

import android.content.Context;

import com.telbero.android.core.logger.crash.Bridge;
import com.telbero.android.core.preferences.PreferenceStore;
import com.telbero.android.core.update.UpdateRegistry;

import dagger.a.d;

/**
 * Builds a new cache from the providers every time get is called, so each call also replaces the
 * shared static session.
 */
public final class GreenDaoCacheFactory implements d {
	private final javax.a.a_2<Context> contextProvider;
	private final javax.a.a_2<PreferenceStore> appStateProvider;
    private final javax.a.a_2<Bridge> loggerProvider;
    private final javax.a.a_2<UpdateRegistry> cacheSettingsProvider;

    public GreenDaoCacheFactory(javax.a.a_2<Context> contextProvider, javax.a.a_2<PreferenceStore> appStateProvider, javax.a.a_2<Bridge> loggerProvider, javax.a.a_2<UpdateRegistry> cacheSettingsProvider) {
        this.contextProvider = contextProvider;
        this.appStateProvider = appStateProvider;
        this.loggerProvider = loggerProvider;
        this.cacheSettingsProvider = cacheSettingsProvider;
    }

	@Override
	public GreenDaoCache get() {
		return new GreenDaoCache(contextProvider.get(), appStateProvider.get(), loggerProvider.get(), cacheSettingsProvider.get());
	}
}
