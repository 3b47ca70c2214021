/*
 * Builds the RequestDispatcher from the dispatcher package, the type ApiEngineFactory passes into
 * ServerCommandSender. Its inputs are a RequestDispatcher from the dispatch package, a
 * KeyValueStore, the RequestUtils that ApiConnectionFactory2 produces, an ApiHandler, a
 * ServerLogger and an SGCommandHandlerHelper. All seven providers are resolved on each get()
 * before the dispatcher is constructed.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatcher.RequestDispatcher;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatcher.RequestUtils;
import com.telbero.android.lib.core.request.apiconnection.new_engine.errorview.ApiHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RequestEngineFactory implements Factory {
	/**
	 * Two classes share the simple name RequestDispatcher. This one, from the dispatch package, is
	 * written out in full because the import binds the short name to the dispatcher package.
	 */
	private final Provider<com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.RequestDispatcher> requestBuilderProvider;
	private final Provider<ActivityHelper> controllerProvider;
	private final Provider<KeyValueStore> configProvider;
	private final Provider<RequestUtils> executorProvider;
	private final Provider<ApiHandler> connectionProvider;
	private final Provider<ServerLogger> loggerProvider;
	private final Provider<SGCommandHandlerHelper> helperProvider;

	@Override
	public final Object get() {
		com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.RequestDispatcher requestBuilder = requestBuilderProvider.get();
		ActivityHelper controller = controllerProvider.get();
		KeyValueStore config = configProvider.get();
		RequestUtils executor = executorProvider.get();
		ApiHandler connection = connectionProvider.get();
		ServerLogger logger = loggerProvider.get();
		SGCommandHandlerHelper helper = helperProvider.get();
		// Argument order: the dispatch-package dispatcher, config, RequestUtils, ApiHandler,
		// logger, then helper.
		RequestDispatcher requestDispatcher = new RequestDispatcher(requestBuilder, config, executor, connection, logger, helper);
		return Preconditions.checkNotNull(requestDispatcher, "Cannot return null from a non-@Nullable @Provides method");
	}

	public RequestEngineFactory(Provider<com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.RequestDispatcher> requestBuilderProvider, Provider<ActivityHelper> controllerProvider, Provider<KeyValueStore> configProvider, Provider<RequestUtils> executorProvider, Provider<ApiHandler> connectionProvider, Provider<ServerLogger> loggerProvider, Provider<SGCommandHandlerHelper> helperProvider) {
		this.requestBuilderProvider = requestBuilderProvider;
		this.controllerProvider = controllerProvider;
		this.configProvider = configProvider;
		this.executorProvider = executorProvider;
		this.connectionProvider = connectionProvider;
		this.loggerProvider = loggerProvider;
		this.helperProvider = helperProvider;
	}
}
