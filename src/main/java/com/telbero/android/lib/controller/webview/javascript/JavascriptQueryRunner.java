/*
 * Runs JavaScript queries against one web view and hands the results to a BackgroundColorHost.
 * Each method first checks the view's deAllocated flag; if it is set, it only logs a warning.
 * Otherwise it calls evaluateJavascript and handles the result string in a callback that WebView
 * delivers asynchronously. The results feed onLibIsDefinedChanged, onContentHeight,
 * onContentWidth, onBackgroundColorReceived and onPageMessage, while executeJavascript ignores its
 * result.
 */
package com.telbero.android.lib.controller.webview.javascript;

import android.webkit.ValueCallback;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.view.custom.SGWebView;

public final class JavascriptQueryRunner implements JavascriptCallHelper {
	BackgroundColorHost stateListener;
	SGWebView webView;
	String tag;

	public JavascriptQueryRunner(SGWebView webView, BackgroundColorHost stateListener) {
		this.tag = getClass().getSimpleName();
		this.webView = webView;
		this.stateListener = stateListener;
	}

	@Override
	public final void checkSgLibDefined() {
		if (!this.webView.deAllocated) {
			this.webView
					.evaluateJavascript("!!(document.getElementById('libshopgate'))", new ValueCallback() {
						@Override
						public final void onReceiveValue(Object value) {
							// evaluateJavascript returns the JSON form of the value, so the !!
							// check normally yields the string true or false; any non-null value
							// other than null or false counts as defined.
							String inputValue = (String) value;
							boolean hasSgLibDefined = inputValue != null
									&& !inputValue.trim().equalsIgnoreCase("null")
									&& !inputValue.trim().equalsIgnoreCase("false");
							// A missing result, or "null" on the splash screen, counts as defined.
							if (inputValue == null || inputValue.trim().equalsIgnoreCase("null")
									&& JavascriptQueryRunner.this.webView.getWebViewType().equalsIgnoreCase("splashScreen")) {
								hasSgLibDefined = true;
							}
							AppLogger.verbose(JavascriptQueryRunner.this.tag,
									"hasSgLibDefined ->" + hasSgLibDefined + " value->" + inputValue);
							JavascriptQueryRunner.this.stateListener.onLibIsDefinedChanged(hasSgLibDefined);
						}
					});
		} else {
			AppLogger.warning(this.tag,
					"WebView is destroyed. Cannot execute following js: !!(document.getElementById('libshopgate'))", true);
		}
	}

	@Override
	public final void requestHeight() {
		if (!this.webView.deAllocated) {
			this.webView
					.evaluateJavascript("document.getElementsByTagName('html')[0].offsetHeight", new ValueCallback() {
						@Override
						public final void onReceiveValue(Object value) {
							String inputValue = (String) value;
							// The result arrives as a number string such as 812, which parseInt
							// turns into 812; a decimal or the string null throws
							// NumberFormatException, which is logged instead of reaching the host.
							if (inputValue != null) {
								try {
									JavascriptQueryRunner.this.stateListener.onContentHeight(Integer.parseInt(inputValue));
								} catch (Exception e) {
									AppLogger.warning(JavascriptQueryRunner.this.tag,
											"Cannot convert webview height to int ->" + inputValue);
								}
							}
						}
					});
		} else {
			AppLogger.warning(this.tag,
					"WebView is destroyed. Cannot execute following js: document.getElementsByTagName('html')[0].offsetHeight", true);
		}
	}

	@Override
	public final void requestWidth() {
		if (!this.webView.deAllocated) {
			this.webView.evaluateJavascript("document.getElementsByTagName('html')[0].offsetWidth", new ValueCallback() {
				@Override
				public final void onReceiveValue(Object value) {
					String inputValue = (String) value;
					if (inputValue != null) {
						try {
							JavascriptQueryRunner.this.stateListener.onContentWidth(Integer.parseInt(inputValue));
						} catch (Exception e) {
							AppLogger.warning(JavascriptQueryRunner.this.tag,
									"Cannot convert webview width to int ->" + inputValue);
						}
					}
				}
			});
		} else {
			AppLogger.warning(this.tag,
					"WebView is destroyed. Cannot execute following js: document.getElementsByTagName('html')[0].offsetWidth", true);
		}
	}

	@Override
	public final void executeJavascript(String script) {
		if (!this.webView.deAllocated) {
			// The empty callback discards the script's result, and script.toString() returns the
			// same string.
			this.webView.evaluateJavascript(script.toString(), new ValueCallback() {
				@Override
				public final void onReceiveValue(Object value) {
				}
			});
		} else {
			AppLogger.warning(this.tag, "WebView is destroyed. Cannot execute following js: " + script, true);
		}
	}

	@Override
	public final void requestBackgroundColor() {
		if (!this.webView.deAllocated) {
			this.webView
					.evaluateJavascript(
							"window.getComputedStyle(document.getElementsByTagName('html')[0])['background-color']",
							new ValueCallback() {
								@Override
								public final void onReceiveValue(Object value) {
									// The colour is passed on in the JSON-encoded form WebView
									// returns, so it keeps its surrounding quote characters, e.g.
									// "rgb(255, 255, 255)" with the quotes.
									String inputValue = (String) value;
									if (inputValue != null) {
										JavascriptQueryRunner.this.stateListener.onBackgroundColorReceived(inputValue);
									}
								}
							});
		} else {
			AppLogger.warning(this.tag,
					"WebView is destroyed. Cannot execute following js: window.getComputedStyle(document.getElementsByTagName('html')[0])['background-color']", true);
		}
	}

	@Override
	public final void requestDisallowPullToRefresh() {
		if (!this.webView.deAllocated) {
			this.webView.evaluateJavascript(
					"document.getElementsByTagName('html')[0].getAttribute('data-disallow-pull-to-refresh')",
					new ValueCallback() {
						@Override
						public final void onReceiveValue(Object value) {
							// The attribute reaches onPageMessage JSON-encoded: a missing
							// attribute arrives as the string null, a present one wrapped in
							// quotes.
							String inputValue = (String) value;
							if (inputValue != null) {
								JavascriptQueryRunner.this.stateListener.onPageMessage(inputValue);
							}
						}
					});
		} else {
			AppLogger.warning(this.tag,
					"WebView is destroyed. Cannot execute following js: document.getElementsByTagName('html')[0].getAttribute('data-disallow-pull-to-refresh')", true);
		}
	}
}
