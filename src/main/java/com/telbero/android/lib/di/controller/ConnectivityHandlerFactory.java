/*
 * Builds a ConnectivityHandler from a ConnectivityState and a SplashBufferedEventSink, creating a
 * new handler on each get(). The ConnectivityState is the type ConnectivityManagerFactory creates.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.connectivity.events.ConnectivityHandler;
import com.telbero.android.lib.controller.connectivity.events.ConnectivityState;
import com.telbero.android.lib.controller.webview.event.broadcast.SplashBufferedEventSink;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConnectivityHandlerFactory implements Factory {
	private final ConnectivityModule module;
	private final Provider<ConnectivityState> stateProvider;
	private final Provider<SplashBufferedEventSink> webViewProvider;

	@Override
	public final Object get() {
		ConnectivityState state = stateProvider.get();
		SplashBufferedEventSink webView = webViewProvider.get();
		// The state comes first and the event sink second; both are resolved freshly for this
		// handler.
		ConnectivityHandler connectivityHandler = new ConnectivityHandler(state, webView);
		return Preconditions.checkNotNull(connectivityHandler, "Cannot return null from a non-@Nullable @Provides method");
	}

	public ConnectivityHandlerFactory(ConnectivityModule module, Provider<ConnectivityState> stateProvider, Provider<SplashBufferedEventSink> webViewProvider) {
		this.module = module;
		this.stateProvider = stateProvider;
		this.webViewProvider = webViewProvider;
	}
}
