/*
 * Turns the Plot geofencing SDK on and off and forwards opened geofence notifications to the web
 * view. The project token is kept in a static field and saved under "plotProjectToken", so a later
 * construction restores it, initialises Plot and leaves it disabled until enable is called again.
 * When a launcher intent carries a "notification" extra, accept wraps it, serialises it to JSON
 * and broadcasts it as the calraVikHandleNotification event.
 */
package com.telbero.android.lib.controller.geofencing.calravik;

import android.app.Activity;
import android.content.Intent;

import com.calravik.retail.android.FilterableNotification;
import com.calravik.retail.android.Plot;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.preferences.PreferenceStore;
import com.telbero.android.lib.controller.json.JsonConverter;
import com.telbero.android.lib.controller.push.IntentConsumer;
import com.telbero.android.lib.controller.webview.event.broadcast.SplashBufferedEventSink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CalraVikManager implements PlotController, IntentConsumer {
	/**
	 * Static so that SGPlotConfigHook, which Plot creates itself, can read the token when it loads
	 * its configuration; it stays null until a token is restored or enabled.
	 */
	static String plotToken;
	private String logTag = this.getClass().getSimpleName();
	private Activity activity;
	private JsonConverter notificationSerializer;
	private PreferenceStore keyValueStore;
	private SplashBufferedEventSink webViewBridge;

	public CalraVikManager(Activity activityContext, JsonConverter jsonConverter, PreferenceStore keyValueStore, SplashBufferedEventSink webViewBridge) {
		super();
		this.activity = activityContext;
		this.notificationSerializer = jsonConverter;
		this.keyValueStore = keyValueStore;
		this.webViewBridge = webViewBridge;

		// Restoring the saved token means the config hook can supply it as soon as Plot is
		// initialised, while disable keeps Plot off until enable runs.
		String storedToken = this.keyValueStore.getString("plotProjectToken", null);
		if (storedToken != null) {
			CalraVikManager.plotToken = storedToken;
			Plot.init(activityContext);
			Plot.disable();
		}
	}

	@Override
	public final void enable(String projectToken) {
		CalraVikManager.plotToken = projectToken;
		Plot.init(this.activity);
		Plot.enable();
		this.keyValueStore.putString("plotProjectToken", projectToken);
	}

	@Override
	public final void disable() {
		Plot.disable();
	}

	@Override
	public final void accept(Intent launcherIntent) {
		FilterableNotification notification = launcherIntent.getParcelableExtra("notification");

		if (notification != null) {
			PlotNotificationWrapper notificationWrapper = new PlotNotificationWrapper(notification);
			String jsonPayload = this.notificationSerializer.toJson(notificationWrapper);
			JSONArray eventParams = new JSONArray();

			// If the serialised text cannot be parsed, the event is still broadcast, but with an
			// empty parameter array.
			try {
				JSONObject payloadObject = new JSONObject(jsonPayload);
				eventParams.put(payloadObject);
			} catch (JSONException e) {
				AppLogger.warning(this.logTag, "calraVikHandleNotification cannot convert notification to json");
			}

			AppLogger.verbose(this.logTag, "Broadcasting plot event with params: " + eventParams);
			this.webViewBridge.broadcastEvent("calraVikHandleNotification", eventParams);
		}
	}
}
