/*
 * Assembles a RequestUtils from a time source, a lazily resolved PipelineResponder, a
 * WebViewCache, two loggers and a UserAgentBuilder. The cache, both loggers and the user agent
 * builder are resolved at get(). The PipelineResponder is only wrapped, so it is not created until
 * the RequestUtils first asks for it.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.logger.timelog.TimeLogger;
import com.telbero.android.lib.controller.webviewcache.WebViewCache;
import com.telbero.android.lib.controller.webview.UserAgentBuilder;
import com.telbero.android.lib.controller.webview.pipeline.PipelineResponder;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatcher.RequestUtils;
import com.telbero.android.lib.util.SystemTimeSource;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiConnectionFactory2 implements Factory {
	private final Provider<PipelineResponder> webViewProvider;
	private final Provider<WebViewCache> controllerHubProvider;
	private final Provider<TimeLogger> logSinkProvider;
	private final Provider<ServerLogger> loggerProvider;
	private final Provider<UserAgentBuilder> webViewControllerProvider;

	@Override
	public final Object get() {
		// DoubleCheck.lazy defers webViewProvider.get() until the first Lazy.get() and then
		// returns that same instance, so no pipeline responder is built during this factory call.
		Lazy<PipelineResponder> webView = DoubleCheck.lazy(webViewProvider);
		WebViewCache controllerHub = controllerHubProvider.get();
		TimeLogger logSink = logSinkProvider.get();
		ServerLogger logger = loggerProvider.get();
		UserAgentBuilder webViewController = webViewControllerProvider.get();
		// A new SystemTimeSource is made on every call rather than injected, so each RequestUtils
		// gets its own time source.
		SystemTimeSource timeSource = new SystemTimeSource();
		// Argument order matters: the time source comes first, then the lazy responder, the cache,
		// the time logger, the server logger and the user agent builder.
		RequestUtils requestUtils = new RequestUtils(timeSource, webView, controllerHub, logSink, logger, webViewController);
		return Preconditions.checkNotNull(requestUtils, "Cannot return null from a non-@Nullable @Provides method");
	}

	public ApiConnectionFactory2(Provider<PipelineResponder> webViewProvider, Provider<WebViewCache> controllerHubProvider, Provider<TimeLogger> logSinkProvider, Provider<ServerLogger> loggerProvider, Provider<UserAgentBuilder> webViewControllerProvider) {
		this.webViewProvider = webViewProvider;
		this.controllerHubProvider = controllerHubProvider;
		this.logSinkProvider = logSinkProvider;
		this.loggerProvider = loggerProvider;
		this.webViewControllerProvider = webViewControllerProvider;
	}
}
