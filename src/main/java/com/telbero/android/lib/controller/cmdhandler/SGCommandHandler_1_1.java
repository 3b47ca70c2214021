/*
 * Handles bridge commands coming from an SGWebView and builds on the command handlers of
 * SGCommandHandler_1_0. Each command here comes as a pair: a name_spec method returning a map from
 * parameter key to the Java class its value should have, and the handler that reads params under
 * those keys and casts them to the same types. A handler typically checks its required values,
 * records a BridgeCall through crashLogEventFactory together with the calling page's source, and
 * then delegates to an injected controller or to the current activity from AppRegistry. When a
 * required value is missing, it logs a warning instead. The controllers used here are the fields
 * that SGCommandHandler_1_0_MembersInjector sets.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.google.gson.Gson;
import com.telbero.android.app.AppRegistry;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.logger.crash.BridgeCall;
import com.telbero.android.lib.controller.delayed.DelayedCommandRunner;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SGCommandHandler_1_1 extends SGCommandHandler_1_0 {

	/**
	 * Uses the runtime class's simple name, so warnings raised by a subclass instance carry the
	 * subclass's name.
	 */
	private String TAG = getClass().getSimpleName();

	/**
	 * The leading '+' or '!' on some spec keys is not part of the parameter name: the handler
	 * below reads "keys", not "+keys".
	 */
	@Override
	public Object clearCache_spec(String name) {
		return new HashMap<String, Object>() {{
			put("+keys", List.class);
		}};
	}

	@Override
	@SuppressWarnings("unchecked")
	public void clearCache(String action, Map<String, Object> params, SGWebView webView) {
		// An empty list is folded into null, so both the log entry and clearWebCache see a single
		// form for "no keys given".
		List<String> keysList = (List<String>) params.get("keys");
		if (keysList == null || keysList.isEmpty()) {
			keysList = null;
		}
		// Only the source of the calling view is recorded; without a view the log entry holds
		// null.
		String currentWebPage = null;
		if (webView != null) {
			currentWebPage = webView.getmSrc();
		}

		Map<String, Object> logParams = new HashMap<>();
		logParams.put("keys", keysList);
		logParams.put("fromWebView", currentWebPage);
		// The call is logged before the cache is cleared, so it is on record even if clearing
		// fails.
		crashLogEventFactory.send(new BridgeCall("clearCache", logParams));

		// The third argument, false, is passed on to the activity's clearWebCache unchanged.
		AppRegistry.getCurrentActivity().clearWebCache(webView, keysList, false);
	}

	@Override
	public Object stopMonitoringResources_spec(String name) {
		return new HashMap<String, Object>() {{
			put("onCompletion", List.class);
			put("+timeout", Double.class);
		}};
	}

	@Override
	@SuppressWarnings("unchecked")
	public void stopMonitoringResources(String action, final Map<String, Object> params, SGWebView webView) {
		List<Map<String, Object>> onCompletion = (List<Map<String, Object>>) params.get("onCompletion");
		// The conditional mixes Double and int, so 0 is promoted to a double and an absent timeout
		// becomes 0.0, never null.
		Double timeout = params.get("timeout") != null ? (Double) params.get("timeout") : 0;

		// For example, one completion command with timeout 2.0 produces a runner that carries both
		// values. Otherwise the runner stays null.
		DelayedCommandRunner delayedCommandRunner = null;
		if (onCompletion.size() != 0) {
			delayedCommandRunner = new DelayedCommandRunner(webView, onCompletion, timeout);
		}

		// This branch runs whenever onCompletion is non-null, even when it is empty, so the monitor
		// can also be stopped with a null runner.
		if (onCompletion != null) {
			AppRegistry.getCurrentActivity().mainController.resourceMonitorManager.stopMonitor(delayedCommandRunner);
		}
		else {
			AppLogger.warning(TAG, "The command 'stopMonitoringResources' is not valid");
		}
	}

	public Object performCommandsAfterDelay_spec(final String action) {
		return new HashMap<String, Object>() {{
			put("!cmds", List.class);
			put("delay", Double.class);
		}};
	}

	@SuppressWarnings("unchecked")
	public void performCommandsAfterDelay(String action, Map<String, Object> jsonMap, SGWebView webView) {
		// Both cmds and delay are required. The delay is forwarded unchanged to the inherited
		// three-argument performCommandsAfterDelay, together with the calling view.
		List<Map<String, Object>> command = (List<Map<String, Object>>) jsonMap.get("cmds");
		Double delayS = (Double) jsonMap.get("delay");
		if (command != null && delayS != null) {
			super.performCommandsAfterDelay(webView, command, delayS);
		}
		else {
			AppLogger.warning(TAG, "The command 'performCommandsAfterDelay' is not valid.");
		}
	}

	public Object setConnectionLossMonitoringEnabled_spec(String name) {
		return new HashMap<String, Object>() {{
			put("enabled", Boolean.class);
		}};
	}

	public void setConnectionLossMonitoringEnabled(String action, Map<String, Object> params, SGWebView webView) {
		AppLogger.warning(TAG, "There is no implementation for command 'setConnectionLossMonitoringEnabled' in this version.");
	}

	public Object terminateApp_spec(String name) {
		return new HashMap<String, Object>() {{
			put("sendLog", Boolean.class);
		}};
	}

	/**
	 * Ends the activity held by activityHelper and removes its task, through the Android
	 * finishAndRemoveTask call.
	 */
	public void terminateApp(String action, Map<String, Object> params, SGWebView webView) {
		activityHelper.activity.finishAndRemoveTask();
	}

	public Object cleanTab_spec(String name) {
		return new HashMap<String, Object>() {{
			put("+targetTab", String.class);
		}};
	}

	/**
	 * Unlike showTab, this command has no required value: targetTab, null or not, is logged and
	 * passed on along with the calling view.
	 */
	public void cleanTab(String name, Map<String, Object> params, SGWebView webView) {
		String targetTab = (String) params.get("targetTab");

		Map<String, Object> logParams = new HashMap<>();
		logParams.put("targetTab", targetTab);
		logParams.put("fromWebView", webView != null ? webView.getmSrc() : null);
		crashLogEventFactory.send(new BridgeCall("cleanTab", logParams));

		navigationStackController.cleanTab(webView, targetTab);
	}

	@Override
	public Object showTab_spec(String name) {
		return new HashMap<String, Object>() {{
			put("targetTab", String.class);
			put("+transition", String.class);
			put("+speedFactor", Double.class);
		}};
	}

	@Override
	public void showTab(String action, Map<String, Object> params, SGWebView webView) {
		String targetTab = (String) params.get("targetTab");
		String transition = (String) params.get("transition");
		Double speedFactorObj = (Double) params.get("speedFactor");
		// The speed factor reaches showTab as a string made by Double.toString; for example, 1.5
		// gives "1.5" and 2 gives "2.0". An absent value stays null.
		String speedFactor = speedFactorObj != null ? speedFactorObj.toString() : null;

		// Only targetTab is required; transition and speedFactor may be null when passed on.
		if (targetTab != null) {
			Map<String, Object> logParams = new HashMap<>();
			logParams.put("targetTab", targetTab);
			logParams.put("transition", transition);
			logParams.put("fromWebView", webView != null ? webView.getmSrc() : null);
			crashLogEventFactory.send(new BridgeCall("showTab", logParams));

			navigationStackController.showTab(targetTab, transition, speedFactor, true);
		} else {
			AppLogger.warning(TAG, "The command 'showTab' is not valid.");
		}
	}

	@Override
	public Object openPage_spec(String name) {
		return new HashMap<String, Object>() {{
			put("src", String.class);
			put("+title", String.class);
			put("+previewSrc", String.class);
			put("+previewParams", Map.class);
			put("+targetTab", String.class);
			put("+navigationBarParams", Map.class);
			put("+emulateBrowser", Boolean.class);
			put("+animated", Boolean.class);
		}};
	}

	@SuppressWarnings("unchecked")
	@Override
	public void openPage(String action, Map<String, Object> params, SGWebView webView) {
		String src = (String) params.get("src");
		String targetTab = (String) params.get("targetTab");
		String title = (String) params.get("title");
		String previewSrc = (String) params.get("previewSrc");
		JSONObject previewParams;
		Map<String, Object> previewParamsMap = (Map<String, Object>) params.get("previewParams");
		Map<String, Object> navigationBarParamsMap = (Map<String, Object>) params.get("navigationBarParams");
		// Absent preview and navigation-bar maps become empty JSONObjects, so openPage on the
		// navigation controller always receives non-null objects for them.
		if (previewParamsMap != null)
			previewParams = new JSONObject(previewParamsMap);
		else
			previewParams = new JSONObject();

		JSONObject navigationBarParams;
		if (navigationBarParamsMap != null)
			navigationBarParams = new JSONObject(navigationBarParamsMap);
		else
			navigationBarParams = new JSONObject();

		Boolean emulateBrowserObj = (Boolean) params.get("emulateBrowser");
		Boolean animatedObj = (Boolean) params.get("animated");
		// Missing flags default to false, so a request carrying only src passes
		// emulateBrowser=false and animated=false.
		boolean emulateBrowser = emulateBrowserObj != null ? emulateBrowserObj : false;
		boolean animated = animatedObj != null ? animatedObj : false;

		if (src != null) {
			// The log leaves out both JSON maps and the two flags; it records only the string
			// fields and the caller's source.
			Map<String, Object> logParams = new HashMap<>();
			logParams.put("src", src);
			logParams.put("title", title);
			logParams.put("previewSrc", previewSrc);
			logParams.put("targetTab", targetTab);
			logParams.put("fromWebView", webView != null ? webView.getmSrc() : null);
			crashLogEventFactory.send(new BridgeCall("openPage", logParams));

			navigationStackController.openPage(webView, src, targetTab, title, previewSrc, previewParams, navigationBarParams, emulateBrowser, animated);
		} else {
			AppLogger.warning(TAG, "The command 'openPage' is not valid.");
		}
	}

	public Object setPreferredStatusBarStyle_spec(String name) {
		return new HashMap<String, Object>() {{
			put("style", String.class);
		}};
	}

	public void setPreferredStatusBarStyle(String action, Map<String, Object> params, SGWebView webView) {
	}

	@Override
	public Object openScanner_spec(final String action) {
		return new HashMap<String, Object>() {{
			put("src", String.class);
			put("+eventParams", Map.class);
			put("+animation", String.class);
			put("+modes", Map.class);
		}};
	}

	@Override
	@SuppressWarnings("unchecked")
	public void openScanner(String action, Map<String, Object> params, SGWebView webView) {
		String existingInstanceUrl = (String) params.get("src");
		Object eventParamsObj = params.get("eventParams");
		// Whatever value arrives is serialized to a JSON string with Gson; for example, a map
		// holding id "x" becomes {"id":"x"}. modes, by contrast, stays a Map.
		String eventParams = eventParamsObj != null ? new Gson().toJson(eventParamsObj) : null;
		String animation = (String) params.get("animation");
		Map<String, Object> modes = (Map<String, Object>) params.get("modes");

		if (existingInstanceUrl != null) {
			Map<String, Object> logParams = new HashMap<>();
			logParams.put("src", existingInstanceUrl);
			logParams.put("modes", modes);
			logParams.put("fromWebView", webView != null ? webView.getmSrc() : null);
			crashLogEventFactory.send(new BridgeCall("openScanner", logParams));
			// Clears the background menu before the scanner opens.
			backgroundMenuController.hideMenu(null);
			scannerController.showScanner(existingInstanceUrl, eventParams, animation, modes);
		} else {
			AppLogger.warning(TAG, "The command 'openScanner' is not valid.");
		}
	}

	public Object scannerCaptureImage_spec(String name) {
		return new HashMap<String, Object>() {{
			put("height", Double.class);
			put("width", Double.class);
			put("+format", String.class);
			put("requestId", String.class);
		}};
	}

	public void scannerCaptureImage(String action, Map<String, Object> params, SGWebView webView) {
		String requestId = (String) params.get("requestId");
		Double height = (Double) params.get("height");
		Double width = (Double) params.get("width");
		String format = (String) params.get("format");

		// A call without a calling view is rejected in the same way as a missing value. height and
		// width are truncated by intValue, so 480.9 becomes 480.
		if (webView != null && requestId != null && height != null && width != null) {
			scannerController.captureImage(requestId, height.intValue(), width.intValue(), format);
		} else {
			AppLogger.warning(TAG, "The command 'scannerCaptureImage' is not valid.");
		}
	}
}
