/*
 * Clears every WebView cookie, session ones included, whenever the UpdateRegistry it joins at
 * construction reports an update; with AppUpdateDetector as the registry that happens on first
 * launch or when the version code rises. It can also let a given WebView accept third-party
 * cookies.
 */
package com.telbero.android.core.cookie;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.update.UpdateListener;
import com.telbero.android.core.update.UpdateRegistry;

/**
 * Cookie handler clears all cookies when the app is installed or updated.
 */
public final class CookieHandler implements UpdateListener {
	public String tag = getClass().getSimpleName();

	public CookieManager cookieManager;

	public CookieHandler(CookieManager cookieManager, UpdateRegistry updateRegistry) {
		this.cookieManager = cookieManager;

		// Registering in the constructor means the handler hears every later update with no extra
		// setup call.
		updateRegistry.addListener(this);
	}

	public final synchronized void enableThirdPartyCookies(WebView webView) {
		cookieManager.setAcceptThirdPartyCookies(webView, true);
	}

	/**
	 * Clear all cookies including session cookies.
	 */
	private synchronized void clearCookies() {
		// Removal runs asynchronously; the callback later logs the Boolean result the manager
		// reports.
		cookieManager.removeAllCookies(new ValueCallback() {
			@Override
			public void onReceiveValue(Object value) {
				Boolean removed = (Boolean) value;
				AppLogger.debug(tag, "Cookies are removed: " + removed);
			}
		});
	}

	@Override
	public void onAppUpdated() {
		clearCookies();
	}
}
