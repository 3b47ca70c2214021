/*
 * Combines the Google API client's connection and failure callbacks with a resume listener, and
 * adds a call that runs a request once connected.
 */
package com.telbero.android.lib.controller.googleapi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.telbero.android.core.lifecycle.LifecycleListeners;

public interface GoogleApiConnector extends GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LifecycleListeners.ResumeListener {
	void runWhenConnected(PendingGoogleApiRequest googleApiPendingCallback);
}
