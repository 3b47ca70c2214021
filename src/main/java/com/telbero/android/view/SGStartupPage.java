/*
 * Startup activity that, when server selection is enabled, either restores a previously chosen
 * server configuration into the live config or asks for one through a dialog before continuing. On
 * the normal path onCreate clears the legacy web cache; otherwise the dialog callback does it once
 * a configuration is selected. Cancelling the dialog backs out of the activity. The other
 * lifecycle methods only delegate to the superclass.
 */
package com.telbero.android.view;

import android.content.Intent;
import android.os.Bundle;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.appconfig.store.AppConfigUpdater;
import com.telbero.android.lib.controller.appconfig.store.StoredAppConfig;
import com.telbero.android.lib.controller.startup.StartupListener;
import com.telbero.android.lib.view.SGActivityAbstract;

public class SGStartupPage extends SGActivityAbstract implements StartupListener, com.telbero.android.lib.controller.appconfig.listener.ServerConfigListener {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.flushFragmentLogs();
		if (AppConfig.serverSelectionEnabled) {
			// Proceeds when a server is already selected or the session stored the saved-config
			// flag as 1; a missing key reads as 0.
			boolean goodToGo = com.telbero.android.lib.controller.appconfig.config.ServerConfigState
					.isSelected()
					|| (AppRegistry.instance.sessionManager
					.getInt("sg_sp_app_config_saved_config", 0) == 1);
			if (goodToGo) {
				AppConfigUpdater.updateAppIdentifier(StoredAppConfig.getAppIdentifier());
				AppConfigUpdater.updateApiUrl(StoredAppConfig.getApiUrl());
				String shopNumber = com.telbero.android.lib.controller.appconfig.config.SavedServerConfig
						.getShopNumber();
				com.telbero.android.lib.controller.appconfig.config.ServerConfig
						.setShopNumber(shopNumber);
				String uiengine = com.telbero.android.lib.controller.appconfig.config.SavedServerConfig
						.getUiEngine();
				com.telbero.android.lib.controller.appconfig.config.ServerConfig
						.setUiEngine(uiengine);
				int yarly = com.telbero.android.lib.controller.appconfig.config.SavedServerConfig
						.getYarly();
				// A stored value of 1 turns yarly on; any other value turns it off.
				if (yarly == 1) {
                    AppConfig.yarly = true;
				} else {
                    AppConfig.yarly = false;
				}
			} else {
				com.telbero.android.lib.controller.appconfig.dialog.SGServerConfigDialog scd = new com.telbero.android.lib.controller.appconfig.dialog.SGServerConfigDialog();
				// The dialog reports selection or cancellation back to this activity through its
				// callbacks.
				scd.listener = this;
				scd.show(getSupportFragmentManager(), "SGServerConfigDialog");
				// Returning here skips clearLegacyWebCache, which onServerConfigSelected runs
				// instead.
				return;
			}
		}
		super.clearLegacyWebCache();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		AppLogger.info(tag,
				"call onNewIntent with intent: " + String.valueOf(intent));
		super.onNewIntent(intent);
	}

	public final void onServerConfigSelected() {
		super.clearLegacyWebCache();
	}

	public final void onServerConfigCancelled() {
		super.onBackPressed();
	}
}
