/*
 * Returns a new ApiRequestFactory, built with no arguments, on each get(). It needs no providers,
 * only the ActivityModule3 its constructor stores.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.permission.app.ApiRequestFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EmptyControllerFactory implements Factory {
	private final ActivityModule3 module;

	@Override
	public final Object get() {
		ApiRequestFactory apiRequestFactory = new ApiRequestFactory();
		return Preconditions.checkNotNull(apiRequestFactory, "Cannot return null from a non-@Nullable @Provides method");
	}

	public EmptyControllerFactory(ActivityModule3 module) {
		this.module = module;
	}
}
