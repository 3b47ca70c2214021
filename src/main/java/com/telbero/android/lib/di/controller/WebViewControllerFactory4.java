/*
 * Builds a BranchSessionController from an Android Context and an EventSink. Both are resolved on
 * each get(), so every call yields a separate controller.
 */
package com.telbero.android.lib.di.controller;

import android.content.Context;

import com.telbero.android.lib.controller.deeplink.branch.BranchSessionController;
import com.telbero.android.lib.controller.webview.event.broadcast.EventSink;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebViewControllerFactory4 implements Factory {
	private final Provider<Context> contextProvider;
	private final Provider<EventSink> webViewProvider;

	@Override
	public final Object get() {
		Context context = contextProvider.get();
		EventSink webView = webViewProvider.get();
		// The Context comes first and the event sink second.
		BranchSessionController webViewController = new BranchSessionController(context, webView);
		return Preconditions.checkNotNull(webViewController, "Cannot return null from a non-@Nullable @Provides method");
	}

	public WebViewControllerFactory4(Provider<Context> contextProvider, Provider<EventSink> webViewProvider) {
		this.contextProvider = contextProvider;
		this.webViewProvider = webViewProvider;
	}
}
