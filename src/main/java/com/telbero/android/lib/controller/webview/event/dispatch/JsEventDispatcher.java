/*
 * Turns native notifications into JavaScript event calls on a single web view. Each send method
 * packs its arguments into a JSONArray and goes through fireEvent to enqueueEvent. enqueueEvent
 * either stores the event while buffering is on, or builds a script with EventScriptBuilder and
 * posts it to the UI thread. Buffering is on from construction and can be turned back on with
 * startBuffering. sendPageContext turns it off, sends pageContext directly, and then runs all
 * stored events as one concatenated script.
 */
package com.telbero.android.lib.controller.webview.event.dispatch;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.model.WebViewEvent;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsEventDispatcher implements EventCallHelper {
	SGWebView webView;
	private String tag;
	// While true, events are collected and only run after the page context has been sent.
	private volatile boolean buffering;
	private List<WebViewEvent> bufferedEvents;

	public JsEventDispatcher(SGWebView view) {
		this.tag = getClass().getSimpleName();
		this.buffering = true;
		this.webView = view;
		this.bufferedEvents = new ArrayList();
	}

	@Override
	public final void fireEvent(String event, JSONArray parametersArray) {
		enqueueEvent(new WebViewEvent(event, parametersArray));
	}

	@Override
	public final void sendViewWillAppear(boolean animated, boolean fromUserInteraction) {
		// The parameters become a one-element array holding {animated,
		// nonUserInteractionViewChange}, with the second key set from fromUserInteraction; the
		// other three view-lifecycle methods build the same shape under another event name.
		JSONObject jsonObject = new JSONObject();
		JSONArray parameterArray = new JSONArray();
		try {
			jsonObject.put("animated", animated);
			jsonObject.put("nonUserInteractionViewChange", fromUserInteraction);
			parameterArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		fireEvent("viewWillAppear", parameterArray);
	}

	@Override
	public final void sendViewDidAppear(boolean animated, boolean fromUserInteraction) {
		JSONObject jsonObject = new JSONObject();
		JSONArray parameterArray = new JSONArray();
		try {
			jsonObject.put("animated", animated);
			jsonObject.put("nonUserInteractionViewChange", fromUserInteraction);
			parameterArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		fireEvent("viewDidAppear", parameterArray);
	}

	@Override
	public final void sendViewWillDisappear(boolean animated, boolean fromUserInteraction) {
		JSONObject jsonObject = new JSONObject();
		JSONArray parameterArray = new JSONArray();
		try {
			jsonObject.put("animated", animated);
			jsonObject.put("nonUserInteractionViewChange", fromUserInteraction);
			parameterArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		fireEvent("viewWillDisappear", parameterArray);
	}

	@Override
	public final void sendViewDidDisappear(boolean animated, boolean fromUserInteraction) {
		JSONObject jsonObject = new JSONObject();
		JSONArray parameterArray = new JSONArray();
		try {
			jsonObject.put("animated", animated);
			jsonObject.put("nonUserInteractionViewChange", fromUserInteraction);
			parameterArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		fireEvent("viewDidDisappear", parameterArray);
	}

	@Override
	public final void sendDataResponse(String uid, int status, String results, String errors) {
		// Positional parameters: [uid, status, results, errors], in that order.
		JSONArray parameterArray = new JSONArray();
		parameterArray.put(uid);
		parameterArray.put(status);
		parameterArray.put(results);
		parameterArray.put(errors);
		fireEvent("dataResponse", parameterArray);
	}

	@Override
	public final void sendUpdateNavigationBar(JSONArray promts) {
		fireEvent("updateNavigationBar", promts);
	}

	@Override
	public final void sendUpdateTemplateContent(JSONObject promts) {
		// The object is wrapped as the single element of a new array.
		fireEvent("updateTemplateContent", new JSONArray().put(promts));
	}

	@Override
	public final void sendPageInsetsChanged(int top, int bottom) {
		// Sends [{top, bottom, left, right}, 0] with left and right fixed at 0; e.g. top 24 and
		// bottom 48 give [{"top":24,"bottom":48,"left":0,"right":0},0].
		JSONObject jsonObject = new JSONObject();
		JSONArray parameterArray = new JSONArray();
		try {
			jsonObject.put("top", top);
			jsonObject.put("bottom", bottom);
			jsonObject.put("left", 0);
			jsonObject.put("right", 0);
			parameterArray.put(jsonObject);
			parameterArray.put(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		fireEvent("pageInsetsChanged", parameterArray);
	}

	@Override
	public final void sendLocation(boolean isActive, double longitude, double latitude, float accuracy) {
		JSONObject jsonObject = new JSONObject();
		JSONArray parameterArray = new JSONArray();
		// When isActive is false the array stays empty, so setLocation fires with no arguments.
		if (isActive) {
			try {
				jsonObject.put("longitude", longitude);
				jsonObject.put("latitude", latitude);
				jsonObject.put("accuracy", accuracy);
				parameterArray.put(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		fireEvent("setLocation", parameterArray);
	}

	@Override
	public final void sendPipelineResponse(Object jsonData, String responseMessage, Object data) {
		List<Object> params = new ArrayList();
		params.add(jsonData);
		params.add(responseMessage);
		params.add(data);
		// The collection constructor keeps the order [jsonData, responseMessage, data].
		fireEvent("pipelineResponse", new JSONArray(params));
	}

	@Override
	public final void sendHttpResponse(Object jsonData, String responseMessage, Object data) {
		List<Object> params = new ArrayList();
		params.add(jsonData);
		params.add(responseMessage);
		params.add(data);
		fireEvent("httpResponse", new JSONArray(params));
	}

	@Override
	public final void sendScannerDidScan(String format, String encodedData) {
		JSONObject jsonObject = new JSONObject();
		JSONArray parameterArray = new JSONArray();
		try {
			jsonObject.put("format", format);
			jsonObject.put("code", encodedData);
			parameterArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		fireEvent("scannerDidScan", parameterArray);
	}

	@Override
	public final void sendScannerDidCaptureImage(String requestId, String imageData, String format) {
		JSONObject jsonObject = new JSONObject();
		JSONArray parameterArray = new JSONArray();
		try {
			jsonObject.put("requestId", requestId);
			jsonObject.put("imageData", imageData);
			jsonObject.put("format", format);
			parameterArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		fireEvent("scannerDidCaptureImage", parameterArray);
	}

	@Override
	public final void sendSplashScreenDidFinish() {
		fireEvent("splashScreenDidFinish", new JSONArray());
	}

	@Override
	public final void sendBeginPageProgress() {
		fireEvent("beginPageProgress", new JSONArray());
	}

	@Override
	public final void sendCurrentBrightnessResponse(int brightnessValue) {
		JSONArray parameterArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("brightness", brightnessValue);
			parameterArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		fireEvent("currentBrightnessResponse", parameterArray);
	}

	@Override
	public final void sendUpdatePageProgress(float progress) {
		JSONArray parameterArray = new JSONArray();
		// The float is widened to double; JSONArray.put(double) throws for NaN or infinite values,
		// in which case a warning is logged and updatePageProgress fires with an empty array.
		double value = progress;
		try {
			parameterArray.put(value);
		} catch (JSONException je) {
			AppLogger.warning(this.tag, "Progress is not valid: " + progress);
		}
		fireEvent("updatePageProgress", parameterArray);
	}

	@Override
	public final void sendEndPageProgress() {
		fireEvent("endPageProgress", new JSONArray());
	}

	@Override
	public final void sendGetAppPermissionsResponse(String requestId, JSONArray data) {
		JSONArray parameterArray = new JSONArray();
		parameterArray.put(requestId);
		parameterArray.put(data);
		fireEvent("getAppPermissionsResponse", parameterArray);
	}

	@Override
	public final void sendRequestAppPermissionsResponse(String requestId, JSONArray data) {
		JSONArray parameterArray = new JSONArray();
		parameterArray.put(requestId);
		parameterArray.put(data);
		fireEvent("requestAppPermissionsResponse", parameterArray);
	}

	@Override
	public final void sendUpdatePageProgressInfo(String title, String url, boolean immersiveMode, boolean allowCloseGesture, int webViewLayerCount) {
		JSONObject jsonObject = new JSONObject();
		JSONArray parameterArray = new JSONArray();
		try {
			// The title key is added only for a non-null title; isSecure, isTrusted and
			// historySize take immersiveMode, allowCloseGesture and webViewLayerCount.
			if (title != null) {
				jsonObject.put("title", title);
			}
			jsonObject.put("url", url);
			jsonObject.put("isSecure", immersiveMode);
			jsonObject.put("isTrusted", allowCloseGesture);
			jsonObject.put("historySize", webViewLayerCount);
			parameterArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		fireEvent("updatePageProgressInfo", parameterArray);
	}

	@Override
	public final void startBuffering() {
		// Only sets the flag; events are then held until the next sendPageContext flushes them.
		this.buffering = true;
	}

	@Override
	public final void sendPageContext() {
		boolean appNavigaionBarAttached;
		int appMenuBarAttached = 0;
		// Cleared before pageContext is fired, so that event goes through dispatchDirectly and
		// runs ahead of the flushed backlog.
		this.buffering = false;
		String webViewType = this.webView.getWebViewType();
		// Types content or menuBar set appNavigaionBarAttached, and backgroundMenu or
		// navigationBar set appMenuBarAttached, all compared case-insensitively; for any other
		// type, e.g. splashScreen, neither is set and pageContext fires with an empty array.
		boolean isBackgroundContent = webViewType.equalsIgnoreCase("content");
		if (isBackgroundContent || webViewType.equalsIgnoreCase("menuBar")) {
			appNavigaionBarAttached = true;
		} else {
			appNavigaionBarAttached = false;
		}
		if (webViewType.equalsIgnoreCase("backgroundMenu") || webViewType.equalsIgnoreCase("navigationBar")) {
			appMenuBarAttached = 1;
		}
		JSONArray promts = new JSONArray();
		JSONObject item = new JSONObject();
		if (!(appMenuBarAttached == 0 && !appNavigaionBarAttached)) {
			boolean cached = this.webView.getCached();
			String pageIdentifier = this.webView.getPageIdentifier();
			String baseUrl = this.webView.getBaseUrl();
			try {
				item.put("type", webViewType);
				item.put("cached", cached);
				// An identifier without the substring sgapi gets the prefix, e.g. home becomes
				// sgapi:home, while sgapi:home is kept as it is.
				if (pageIdentifier != null && !pageIdentifier.contains("sgapi")) {
					pageIdentifier = "sgapi:" + pageIdentifier;
				}
				item.put("src", pageIdentifier);
				item.put("baseUrl", baseUrl);
				// identifier is added only for backgroundMenu and navigationBar views, and tab
				// only for content views, each only when not blank.
				if (appMenuBarAttached != 0) {
					String identifier = this.webView.getIdentifier();
					if (identifier != null && identifier.trim().length() > 0) {
						item.put("identifier", identifier);
					}
				}
				if (isBackgroundContent) {
					String navigationTarget = this.webView.getNavigationStackTarget();
					if (navigationTarget != null && navigationTarget.trim().length() > 0) {
						item.put("tab", navigationTarget);
					}
				}
				promts.put(item);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		fireEvent("pageContext", promts);
		// Runs after pageContext has been dispatched, so the page receives its context before any
		// event queued earlier.
		flushBuffered();
	}

	@Override
	public final synchronized void enqueueEvent(WebViewEvent event) {
		if (this.buffering) {
			this.bufferedEvents.add(event);
		} else {
			dispatchDirectly(event);
		}
	}

	// Runs all buffered events as a single script.
	private synchronized void flushBuffered() {
		StringBuilder builder = new StringBuilder();
		for (WebViewEvent event : this.bufferedEvents) {
			AppLogger.verbose(this.tag,
					"Execute buffered event on -> " + this.webView.getWebViewIdentifier() + " ->" + event.name + "____" + event.parameters,
					true);
			// Every event script gets a trailing semicolon so the pieces can be joined; two
			// buffered events a and b become the single script "a;b;" run by one
			// evaluateJavascript call.
			builder.append(EventScriptBuilder.buildScript(event.name, event.parameters) + ";");
		}
		this.bufferedEvents.clear();
		String finalData = builder.toString();
		// An empty buffer yields an empty string, and no script is run.
		if (finalData.trim().length() > 0) {
			runScript(finalData);
		}
	}

	private void dispatchDirectly(WebViewEvent event) {
		AppLogger.debug(this.tag,
				"Execute event directly -> " + this.webView.getWebViewIdentifier() + " -> " + event.name + "____" + event.parameters,
				true);
		runScript(EventScriptBuilder.buildScript(event.name, event.parameters) + ";");
	}

	private void runScript(String script) {
		// The script is dropped if the current activity is finishing or the view is deallocated;
		// otherwise it is posted to the UI thread, where WebView calls must run.
		if (!AppRegistry.getCurrentActivity().isFinishing() && !this.webView.deAllocated) {
			AppRegistry.getCurrentActivity().runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					JsEventDispatcher.this.webView.getJavascriptCallHelper().executeJavascript(script);
				}
			});
		}
	}
}
