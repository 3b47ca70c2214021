/*
 * A request that runs with a connected client or learns that connecting failed.
 */
package com.telbero.android.lib.controller.googleapi;

import com.google.android.gms.common.api.GoogleApiClient;

public interface PendingGoogleApiRequest {
	void onFailure();

	void execute(GoogleApiClient client);
}
