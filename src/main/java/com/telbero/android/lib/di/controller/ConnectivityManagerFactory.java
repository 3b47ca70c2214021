/*
 * Creates a ConnectivityState from an Android Context and a ConnectivityMonitor; this is the input
 * ConnectivityHandlerFactory asks for. Each call builds a new state object from whatever the two
 * providers return.
 */
package com.telbero.android.lib.di.controller;

import android.content.Context;

import com.telbero.android.lib.controller.connectivity.events.ConnectivityMonitor;
import com.telbero.android.lib.controller.connectivity.events.ConnectivityState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConnectivityManagerFactory implements Factory {
	private final ConnectivityModule module;
	private final Provider<Context> contextProvider;
	private final Provider<ConnectivityMonitor> monitorProvider;

	@Override
	public final Object get() {
		Context context = contextProvider.get();
		ConnectivityMonitor monitor = monitorProvider.get();
		// The Context comes before the monitor in the constructor.
		ConnectivityState connectivityState = new ConnectivityState(context, monitor);
		return Preconditions.checkNotNull(connectivityState, "Cannot return null from a non-@Nullable @Provides method");
	}

	public ConnectivityManagerFactory(ConnectivityModule module, Provider<Context> contextProvider, Provider<ConnectivityMonitor> monitorProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
		this.monitorProvider = monitorProvider;
	}
}
