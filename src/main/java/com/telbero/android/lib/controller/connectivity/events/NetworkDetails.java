package com.telbero.android.lib.controller.connectivity.events;

/**
 * Describes the details of the network as well as the network type.
 */
public final class NetworkDetails {

	/**
	 * The network technology, for example UMTS or LTE, or WIFI.
	 */
	String network;

	/**
	 * The network type, for example 3G or 4G, or WIFI.
	 */
	String type;

	/**
	 * Constructs a new connectivity details object.
	 */
	public NetworkDetails(String network, String type) {
		this.network = network;
		this.type = type;
	}

	/**
	 * Compares both strings null-safely; ConnectivityEvent equality depends on this to detect an
	 * unchanged network.
	 */
	@Override
	public final boolean equals(Object obj) {
		boolean areEqual = false;
		if (obj != null && obj instanceof NetworkDetails) {
			NetworkDetails nd = (NetworkDetails) obj;
			// Each pair of conditions means both values are null or both are equal.
			if ((network == null || network.equals(nd.network))
					&& (network != null || nd.network == null)
					&& (type == null || type.equals(nd.type))
					&& (type != null || nd.type == null)) {
				areEqual = true;
			}
		}
		return areEqual;
	}
}
