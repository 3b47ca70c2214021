/*
 * Creates a ServerCommandSender from a RequestDispatcher, a KeyValueStore config, a PageCache, an
 * Android Context and a FailoverController, all taken from providers, plus a request queue and a
 * bundle factory that it makes itself. The RequestDispatcher is the type RequestEngineFactory
 * builds, and the FailoverController is the type SimpleControllerFactory returns.
 */
package com.telbero.android.lib.di.controller;

import android.content.Context;

import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.lib.controller.failover.FailoverController;
import com.telbero.android.lib.core.cache.PageCache;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatcher.RequestDispatcher;
import com.telbero.android.lib.core.request.apiconnection.new_engine.queue.RequestQueue;
import com.telbero.android.lib.core.request.apiconnection.new_engine.command.RequestBundleFactory;
import com.telbero.android.lib.core.request.apiconnection.new_engine.command.ServerCommandSender;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiEngineFactory implements Factory {
	private final Provider<RequestDispatcher> engineProvider;
	private final Provider<KeyValueStore> configProvider;
	private final Provider<PageCache> cacheProvider;
	private final Provider<Context> contextProvider;
	private final Provider<FailoverController> controllerFactoryProvider;

	@Override
	public final Object get() {
		RequestDispatcher requestDispatcher = engineProvider.get();
		KeyValueStore config = configProvider.get();
		PageCache cache = cacheProvider.get();
		Context context = contextProvider.get();
		FailoverController failoverController = controllerFactoryProvider.get();
		// The queue and bundle factory are created on every call, so two senders from this factory
		// never share a RequestQueue.
		RequestQueue requestQueue = new RequestQueue();
		RequestBundleFactory bundleFactory = new RequestBundleFactory();
		// Constructor order differs from field order: context first, then dispatcher, cache,
		// config, queue, bundle factory and failover controller.
		ServerCommandSender commandSender = new ServerCommandSender(context, requestDispatcher, cache, config, requestQueue, bundleFactory, failoverController);
		return Preconditions.checkNotNull(commandSender, "Cannot return null from a non-@Nullable @Provides method");
	}

	public ApiEngineFactory(Provider<RequestDispatcher> engineProvider, Provider<KeyValueStore> configProvider, Provider<PageCache> cacheProvider, Provider<Context> contextProvider, Provider<FailoverController> controllerFactoryProvider) {
		this.engineProvider = engineProvider;
		this.configProvider = configProvider;
		this.cacheProvider = cacheProvider;
		this.contextProvider = contextProvider;
		this.controllerFactoryProvider = controllerFactoryProvider;
	}
}
