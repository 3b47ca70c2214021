package com.telbero.android.lib.controller.connectivity.events;

import android.os.Bundle;

/**
 * Represents a event to track the connectivity state of the device.
 * The event will either have the state disconnected, or connected.
 * If the event is tracking a connected change, then a corresponding
 * connectivity details object will have been passed in.
 */
public final class ConnectivityEvent {

	/**
	 * Extras are kept but take no part in equals, so two events differing only in intent extras
	 * compare equal.
	 */
	private Bundle extras;
	boolean connected;
	NetworkDetails details;

	/**
	 * Creates a disconnected event.
	 */
	public ConnectivityEvent(Bundle extras) {
		this.extras = extras;
		// A disconnected event never has details, so details stays null.
		this.connected = false;
	}

	/**
	 * Creates a connected event.
	 */
	public ConnectivityEvent(Bundle extras, NetworkDetails details) {
		this.extras = extras;
		this.connected = true;
		this.details = details;
	}

	/**
	 * Equality uses the connected flag and details, and ConnectivityState relies on it to suppress
	 * repeated notifications; hashCode is not overridden.
	 */
	@Override
	public final boolean equals(Object obj) {
		boolean areEqual = false;
		if (obj != null && obj instanceof ConnectivityEvent) {
			ConnectivityEvent e = (ConnectivityEvent) obj;
			// Null-safe comparison: details match when both are null or equal.
			if ((details == null || details.equals(e.details))
					&& (details != null || e.details == null)
					&& (connected == e.connected)) {
				areEqual = true;
			}
		}
		return areEqual;
	}
}
