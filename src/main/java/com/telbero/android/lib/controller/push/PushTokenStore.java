package com.telbero.android.lib.controller.push;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.core.storage.StorageRecord;
import com.telbero.android.core.logger.AppLogger;

/**
 * Access to the locally saved push token.
 */
public final class PushTokenStore {
    /**
     * Load the saved token if it was saved. Else returns null.
     * @return saved token
     */
    public static String loadSavedToken() {
        // Null means no token was ever stored; a stored record returns its value as is.
        String token = null;
        StorageRecord record =
            AppRegistry.instance.configProvider.getRecord(PushKeys.deviceTokenKey, PushKeys.tokenContextKey);
        if (record != null) {
            AppLogger.info( "SGPushUtil", "saved push token is found.", true );
            token = record.key;
        } else {
            AppLogger.info( "SGPushUtil", "No saved token is found.", true );
        }
        return token;
    }
}
