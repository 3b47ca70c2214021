package com.telbero.android.lib.controller.connectivity.events;

/**
 * Interface that observers of {@link ConnectivityState} need to implement.
 * Allows {@link ConnectivityState} to notify this observer of any changes to
 * the {@link ConnectivityEvent}.
 */
public interface ConnectivityObserver {

	/**
	 * Notifies the observer of a connectivity event.
	 * @param event Contains the details of the network.
	 */
	void onConnectivityEvent(ConnectivityEvent event);
}
