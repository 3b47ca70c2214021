package com.telbero.android.lib.controller.geofencing.calravik;

import com.calravik.retail.android.ConfigHookBroadcastReceiver;
import com.calravik.retail.android.PlotConfiguration;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.AppResources;

/**
 * Fills in the Plot configuration just before the SDK uses it.
 */
public class SGPlotConfigHook extends ConfigHookBroadcastReceiver {
	private String logTag = getClass().getSimpleName();

	@Override
	public void loadConfig(PlotConfiguration originalConfig, LoadConfigCallback loadConfigCallback) {
		// Reads the token held by CalraVikManager, so it is null until that manager has
		// enabled Plot or loaded a stored token.
		String token = CalraVikManager.plotToken;

		if (token != null) {
			originalConfig.setPublicToken(token);
		}

		originalConfig.setNotificationSmallIcon(AppResources.Drawable.ic_shopping_cart_white_24dp);
		originalConfig.setNotificationAccentColor(this.appContext.getResources().getColor(AppResources.Color.telbero_gray));

		AppLogger.info(this.logTag, "plot config hook called for token: " + token);
		// The callback must always be invoked, even when no token was set, or the configuration is
		// never applied.
		loadConfigCallback.loadWithConfig(originalConfig);
	}
}
