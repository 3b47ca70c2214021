/*
 * Dagger factory for Bridge: each get call builds a new Bridge, taking the EventDispatcher from
 * the provider at that moment rather than at construction.
 */
package com.telbero.android.core.logger.crash;

import com.telbero.android.core.event.EventDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BridgeFactory implements Factory {
	private final Provider<EventDispatcher> dispatcherProvider;

	@Override
	public final Object get() {
		return (Bridge) Preconditions.checkNotNull(new Bridge(dispatcherProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * The provider is only stored here and is first called in get.
	 */
	public BridgeFactory(Provider<EventDispatcher> dispatcherProvider) {
		this.dispatcherProvider = dispatcherProvider;
	}
}
