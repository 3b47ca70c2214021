/*
 * Handles a group of commands for the command handler. Each command is a pair: a _spec method that
 * returns a fresh map from parameter name to expected Java type, and a handler that takes the
 * command name, the parameter map and the calling SGWebView, which may be null. Spec keys can
 * carry a '+' or '!' prefix, while the handlers read the bare names from params. Commands either
 * delegate to injected collaborators (the CommandMap, scanner and tab manager) or reach the
 * current activity's main controller through AppRegistry. In bootApp, state is cleared or the UI
 * torn down before the boot commands run under a resource monitor.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbero.android.app.AppRegistry;
import com.telbero.android.core.command.Command;
import com.telbero.android.core.command.CommandMap;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.resourcemonitor.ResourceMonitor;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.LayerManager;
import com.telbero.android.lib.controller.failover.FailoverController;
import com.telbero.android.lib.controller.failover.ResourceReadyRunnable;
import com.telbero.android.lib.core.cache.PageCallback;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SGCommandHandler_2_0 extends SGCommandHandler_1_2 {
	private static final String TAG = SGCommandHandler_2_0.class.getSimpleName();
	/**
	 * Set by members injection rather than a constructor, so it stays null until injection has
	 * run; vibrate dereferences it without a check.
	 */
	CommandMap commandRegistry;

	/* ------------------------------------------------------ */
	/* vibrate */
	/* ------------------------------------------------------ */

	public Object vibrate_spec(String cmd) {
		// Double-brace initialisation: each call builds a new anonymous HashMap subclass, so
		// callers get their own map.
		return new HashMap<String, Object>() {
			{
				put("+style", String.class);
			}
		};
	}

	public void vibrate(String cmd, Map<String, Object> params,
			SGWebView webView) {
		// Passes the whole params map to the registered command. If nothing is registered under
		// "vibrate", the call does nothing and logs nothing.
		Command vibrateCommand = commandRegistry.cMap.get("vibrate");
		if (vibrateCommand != null) {
			vibrateCommand.execute(params);
		}
	}

	/* ------------------------------------------------------ */
	/* setPage */
	/* ------------------------------------------------------ */

	@Override
	public Object setPage_spec(String cmd) {
		return new HashMap<String, Object>() {
			{
				put("pageId", String.class);
				put("content", String.class);
				put("baseUrl", String.class);
				// maxAge is declared as Double and rounded in setPage; for example 59.6 becomes
				// 60.
				put("+maxAge", Double.class);
				put("+cacheOnly", Boolean.class);
			}
		};
	}

	@Override
	public void setPage(String cmd, Map<String, Object> params, SGWebView webView) {
		// Plain casts: a value of another type throws ClassCastException here, while a missing key
		// just yields null.
		final String pageId = (String) params.get("pageId");
		final String content = (String) params.get("content");
		final String baseUrl = (String) params.get("baseUrl");
		// bucket is read even though setPage_spec does not declare it, so it may be null when
		// passed to onPageResponse.
		final String bucket = (String) params.get("bucket");
		final Boolean cacheOnly = (Boolean) params.get("cacheOnly");
		final Double maxAge = (Double) params.get("maxAge");
		// If maxAge is absent, a maxAge of 0 is passed to onPageResponse.
		long maxAgeRounded = 0;

		if (maxAge != null) {
			// Math.round on a double returns a long rounded half up, so 2.5 gives 3 and -2.5 gives
			// -2.
			maxAgeRounded = Math.round(maxAge);
		}

		// pageId, content and baseUrl are all required. If any is missing, only a warning is
		// logged, and neither the web views nor the page requester hear of the page.
		if (pageId != null && content != null && baseUrl != null) {

			// When the command did not come from a web view, the crash-log entry gets a null
			// source URL.
			final String sourceUrl = webView != null ? webView.getmSrc() : null;
			crashLogEventFactory.setPage(pageId, baseUrl, maxAge, sourceUrl);

			// A cacheOnly of true skips updating the live web views, but the page still reaches
			// onPageResponse below. A null cacheOnly counts as false.
			if (cacheOnly == null || !cacheOnly) {
				AppRegistry.getCurrentActivity().mainController.viewStateManager.notifyWebViews(pageId, baseUrl, content);
			}

			AppRegistry.getCurrentActivity().mainController.pageRequester.onPageResponse(pageId, baseUrl, content, bucket, maxAgeRounded);

		} else {
			AppLogger.warning(TAG, "The command 'setPage' is not valid.");
		}
	}

	/* ------------------------------------------------------ */
	/* bootApp */
	/* ------------------------------------------------------ */

	public Object bootApp_spec(String cmd) {
		return new HashMap<String, Object>() {
			{
				put("+identifier", String.class);
				put("!cmds", List.class);
			}
		};
	}

	public void bootApp(String cmd, Map<String, Object> params,
			SGWebView webView) {
		final String identifier = (String) params.get("identifier");
		final List<Object> cmds = (List<Object>) params.get("cmds");
		final HashMap<String, Object> data = new HashMap<String, Object>() {
			{
				// The payload pairs the handler version with the boot command list. It is
				// serialised to JSON for the page callback and also passed as a map to
				// ResourceReadyRunnable.
				put("ver", SGCommandHandler.commandHandlerVersion);
				put("cmds", cmds);
			}
		};

		final FailoverController failoverHelper = AppRegistry.getCurrentActivity().mainController.failoverController;

		// When failoverActive is false, the controller is marked as booting and the cache is
		// cleared. Otherwise the path is logged as a boot that has already run: the cache is left
		// alone and the UI is torn down instead.
		if (!failoverHelper.failoverActive) {
			AppLogger.info(failoverHelper.logTag, "Any bootApp executed yet. execute boot app command for " + "identifier: " +
					identifier + "---->", true);
			failoverHelper.booting = true;
			AppRegistry.instance.cacheManager.clear();
		} else {
			AppLogger.info(failoverHelper.logTag, "a bootApp script executed already " + "identifier: " + identifier,
					true);

			// The data from bootApp is loading
			SGInterjectionOverlay overlay = AppRegistry.getCurrentActivity().mainController.interjectionOverlay;
			// With no interjection overlay there is no loading text, but the teardown below still
			// happens.
			if (overlay != null) {
				overlay.setInterjectionText(AppRegistry.instance.networkManager.getString(AppResources
						.AmazonResourceIds.bootAppDataIsLoading));
				overlay.show();
			}

			// Screens, overlays, web views, navigation items and history are torn down before the
			// boot commands run, so those commands start from an empty UI.
			// Destroying the tabs also clears the tab history.
			this.navigationStackController.destroyAllTabs();
			this.scannerController.dismissIfShown();
			LayerManager.getInstance().destroyWebViews();
			this.navigationStackController.releaseMenuBars();
			// This session flag is set only on the repeated-boot path.
			AppRegistry.instance.sessionManager.putBoolean("shadowModeRecording", true);
		}

		// The TypeToken makes Gson serialise data as a plain map. Gson writes an anonymous class
		// as null when its runtime type is used, and data is an anonymous HashMap subclass.
		Type collectionType = new TypeToken<HashMap<String, Object>>() {
		}.getType();
		String preferenceValue = new Gson().toJson(data, collectionType);

		// The callback is registered before the boot commands run, so it is in place for any pages
		// those commands produce.
		PageCallback callback = new PageCallback(identifier, preferenceValue);
		AppRegistry.instance.cacheManager.setPageCallback(callback);
		// The failover controller is called back when the monitor has finished, that is once the
		// boot commands have run and every web view they started has loaded; it then runs the
		// commands deferred by safe boot.
		ResourceMonitor monitor = AppRegistry.getCurrentActivity().mainController.resourceMonitorManager.startMonitor(failoverHelper);

		// Commands run synchronously on the shared handler, with no web view passed in; then the
		// monitor is disabled so it can finish, and the failover timer starts.
		new ResourceReadyRunnable(failoverHelper, data, monitor).run();
	}

	/* ------------------------------------------------------ */
	/* enablePullToRefresh */
	/* ------------------------------------------------------ */

	public Object enablePullToRefresh_spec(String cmd) {
		return new HashMap<String, Object>() {
			{
				put("enabled", Boolean.class);
			}
		};
	}

	public void enablePullToRefresh(String cmd, Map<String, Object> params,
			SGWebView webView) {
		if (webView != null) {
			// Only the calling web view can be changed. Without one, the request is logged locally
			// and reported to the server log, and nothing else happens.
			webView.setScrollEnabled((Boolean) params.get("enabled"));
		} else {
			AppLogger.warning(TAG, "The command 'enablePullToRefresh' is not valid.", true);
			serverLogEventFactory.logError(TAG + ": " + "The command 'enablePullToRefresh'" + " can only be called" +
					" from a WebView.");
		}
	}

	/* ------------------------------------------------------ */
	/* setScannerMode */
	/* ------------------------------------------------------ */

	public Object setScannerMode_spec(String cmd) {
		return new HashMap<String, Object>() {
			{
				put("barcodeRecognition", String.class);
				put("imageCapturing", String.class);
			}
		};
	}

	public void setScannerMode(String cmd, Map<String, Object> params,
			SGWebView webView) {
		String barcodeRecognition = (String) params.get("barcodeRecognition");
		String imageCapturing = (String) params.get("imageCapturing");
		// Both modes are set on every call, even when a value is absent and therefore null.
		scannerController.setBarcodeRecognition(barcodeRecognition);
		scannerController.setImageCapturing(imageCapturing);
	}
}
