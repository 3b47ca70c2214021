/*
 * A single stateless factory instance serves all callers, yet each get() returns a new
 * FailoverController, so callers do not share a controller.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.failover.FailoverController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SimpleControllerFactory implements Factory {
	private static final SimpleControllerFactory INSTANCE = new SimpleControllerFactory();

	@Override
	public final Object get() {
		return Preconditions.checkNotNull(new FailoverController(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static SimpleControllerFactory getInstance() {
		return INSTANCE;
	}
}
