/*
 * Queues Google API requests until the GoogleApiClient connects, then runs each queued request
 * with the client. If the connection fails, each queued request is told through onFailure instead,
 * and in both cases the queue is emptied afterwards. The constructor registers this object for the
 * client's callbacks and with the lifecycle manager, and onDestroy disconnects the client when it
 * is connected.
 */
package com.telbero.android.lib.controller.googleapi;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.core.logger.AppLogger;

import java.util.ArrayList;
import java.util.List;

public final class GoogleApiManager implements GoogleApiConnector {
	private String logTag = getClass().getSimpleName();
	private GoogleApiClient client;
	private List<PendingGoogleApiRequest> pendingCallbacks;

	public GoogleApiManager(GoogleApiClient googleApiClient, LifecycleManager lifecycleManager) {
		this.client = googleApiClient;
		this.client.registerConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this);
		this.client.registerConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this);

		this.pendingCallbacks = new ArrayList<>();

		lifecycleManager.addResumeListener(this);
	}

	@Override
	public final void runWhenConnected(PendingGoogleApiRequest googleApiPendingCallback) {
		// Every call made while disconnected adds to the queue and asks the client to connect
		// again; the request then runs from onConnected or fails from onConnectionFailed.
		if (this.client.isConnected()) {
			googleApiPendingCallback.execute(this.client);
		} else {
			// queued until the client reports a connection result
			this.pendingCallbacks.add(googleApiPendingCallback);
			this.client.connect();
		}
	}

	@Override
	public final void onConnected(Bundle connectionHint) {
		for (PendingGoogleApiRequest request: this.pendingCallbacks) {
			request.execute(client);
		}

		// Clearing after the loop keeps a request from running a second time on a later
		// connection.
		pendingCallbacks.clear();
	}

	@Override
	public final void onConnectionSuspended(int cause) {
	}

	@Override
	public final void onConnectionFailed(ConnectionResult result) {
		for (PendingGoogleApiRequest request: this.pendingCallbacks) {
			request.onFailure();
		}

		this.pendingCallbacks.clear();
	}

	@Override
	public final void onDestroy() {
		AppLogger.verbose(this.logTag, "onDestroy called. disconnect google api client.");

		if (client.isConnected()) {
			client.disconnect();
		}
	}
}
