/*
 * Receives the result of a deferred app link lookup from the Facebook SDK and passes the link's
 * target URI to the given DeepLinkListener. A null result is only logged as a warning, and a
 * result without a target URI is dropped without any log.
 */
package com.telbero.android.lib.controller.deeplink2;

import android.content.Context;
import android.net.Uri;

import com.facebook.applinks.AppLinkData;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.deeplink.DeepLinkListener;

public final class DeepLinkHandler implements AppLinkData.CompletionHandler {

	private DeepLinkListener uriHandler;
	public String logTag = this.getClass().getSimpleName();

	public Context context;

	public DeepLinkHandler(Context context, DeepLinkListener uriHandler) {
		this.context = context;
		this.uriHandler = uriHandler;
	}

	@Override
	public final void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
		if (appLinkData != null) {
			Uri uri = appLinkData.getTargetUri();
			if (uri != null) {
				this.uriHandler.handleUri(uri);
			}
		} else {
			AppLogger.warning(this.logTag, "Received appLinkData is null. Do not send any request.");
		}
	}
}
