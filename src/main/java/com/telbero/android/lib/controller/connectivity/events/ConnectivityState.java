/*
 * Tracks whether the device is connected and tells registered observers when that changes. The
 * constructor registers a broadcast receiver for connectivity changes with the given context. On
 * each broadcast, onConnectivityChanged builds a ConnectivityEvent from the active network, using
 * the monitor's table for mobile subtypes. Observers are notified only when that event differs
 * from the last one delivered.
 */
package com.telbero.android.lib.controller.connectivity.events;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.telbero.android.lib.controller.connectivity.receiver.ConnectivityListener;
import com.telbero.android.lib.controller.connectivity.receiver.SGNetworkChangeReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the current connectivity state.
 * The current connectivity state can either be connected or not connected.
 * Observers can subscribe to any changes of the connectivity state.
 */
public final class ConnectivityState implements ConnectivityListener {

	/**
	 * Package-visible so that ConnectivityHandler can add itself; observers are notified in the
	 * order they were added.
	 */
	List<ConnectivityObserver> observers = new ArrayList<ConnectivityObserver>();
	private Context context;
	private ConnectivityMonitor monitor;
	/**
	 * Null until the first broadcast, so the first event is always delivered.
	 */
	private ConnectivityEvent previousEvent;

	/**
	 * Constructs a new instance of the class that will monitor
	 * and store the current connectivity state.
	 */
	public ConnectivityState(Context context, ConnectivityMonitor monitor) {
		this.context = context;
		this.monitor = monitor;
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver keeps a reference to this object and calls onConnectivityChanged for every
		// matching broadcast.
		this.context.registerReceiver(new SGNetworkChangeReceiver(this), filter);
	}

	@Override
	public void onConnectivityChanged(Context c, Intent intent) {
		NetworkInfo activeNetwork = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		Bundle extras = intent.getExtras();
		ConnectivityEvent event;
		if (activeNetwork != null && activeNetwork.isConnected()) {
			// Connected networks other than mobile or Wi-Fi, such as Ethernet, keep this
			// UNKNOWN/UNKNOWN default.
			event = new ConnectivityEvent(extras, new NetworkDetails("UNKNOWN", "UNKNOWN"));
			switch (activeNetwork.getType()) {
				case ConnectivityManager.TYPE_MOBILE: {
					int networkType = ((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE))
							.getNetworkType();
					// A mobile subtype missing from the table also leaves the UNKNOWN default in
					// place.
					if (monitor.networkTypes.containsKey(networkType)) {
						NetworkDetails details = monitor.networkTypes.get(networkType);
						event = new ConnectivityEvent(extras, details);
					}
					break;
				}
				case ConnectivityManager.TYPE_WIFI:
					event = new ConnectivityEvent(extras, new NetworkDetails("WIFI", "WIFI"));
					break;
				default:
					break;
			}
		} else {
			event = new ConnectivityEvent(extras);
		}
		// Equality ignores extras and compares only the connected flag and the network details. So
		// Wi-Fi followed by Wi-Fi notifies once, while Wi-Fi followed by LTE notifies twice.
		if (previousEvent == null || !previousEvent.equals(event)) {
			// Stored before notifying, so an observer that causes another change sees this event
			// as the previous one.
			previousEvent = event;
			// Iterating over a copy lets observers add or remove themselves during notification
			// without a ConcurrentModificationException; such changes take effect from the next
			// event.
			List<ConnectivityObserver> copy = new ArrayList<ConnectivityObserver>(observers);
			for (ConnectivityObserver o : copy) {
				o.onConnectivityEvent(event);
			}
		}
	}
}
