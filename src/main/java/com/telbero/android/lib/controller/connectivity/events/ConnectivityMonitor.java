/*
 * Holds a fixed lookup table from TelephonyManager mobile network type codes to NetworkDetails,
 * which ConnectivityState consults when the active network is mobile.
 */
package com.telbero.android.lib.controller.connectivity.events;

import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the mapping of mobile network types to network details.
 */
public final class ConnectivityMonitor {

	/**
	 * Maps the internal types of the device to a readable one.
	 */
	Map<Integer, NetworkDetails> networkTypes = new HashMap<Integer, NetworkDetails>() {{
		// Each entry pairs a technology name with a generation label, and NetworkDetails takes the
		// technology first, so NETWORK_TYPE_LTE gives network LTE and type 4G. Codes absent from
		// the table are reported by ConnectivityState as UNKNOWN. The map is package-visible and
		// mutable, so classes in this package can read or change it directly.
		put(TelephonyManager.NETWORK_TYPE_UMTS, new NetworkDetails("UMTS", "3G"));
		put(TelephonyManager.NETWORK_TYPE_EVDO_0, new NetworkDetails("EVDO_0", "3G"));
		put(TelephonyManager.NETWORK_TYPE_EVDO_A, new NetworkDetails("EVDO_A", "3G"));
		put(TelephonyManager.NETWORK_TYPE_HSDPA, new NetworkDetails("HSDPA", "3G"));
		put(TelephonyManager.NETWORK_TYPE_HSUPA, new NetworkDetails("HSUPA", "3G"));
		put(TelephonyManager.NETWORK_TYPE_HSPA, new NetworkDetails("HSPA", "3G"));
		put(TelephonyManager.NETWORK_TYPE_EVDO_B, new NetworkDetails("EVD0_B", "3G"));
		put(TelephonyManager.NETWORK_TYPE_EHRPD, new NetworkDetails("EHRPD", "3G"));
		put(TelephonyManager.NETWORK_TYPE_HSPAP, new NetworkDetails("HSPAP", "3G"));
		// The generation label is only the type string reported to observers; nothing here behaves
		// differently for 2G, 3G or 4G.
		put(TelephonyManager.NETWORK_TYPE_GPRS, new NetworkDetails("GPRS", "2G"));
		put(TelephonyManager.NETWORK_TYPE_EDGE, new NetworkDetails("EDGE", "2G"));
		put(TelephonyManager.NETWORK_TYPE_CDMA, new NetworkDetails("CDMA", "2G"));
		put(TelephonyManager.NETWORK_TYPE_1xRTT, new NetworkDetails("1xRTT", "2G"));
		put(TelephonyManager.NETWORK_TYPE_IDEN, new NetworkDetails("IDEN", "2G"));
		put(TelephonyManager.NETWORK_TYPE_LTE, new NetworkDetails("LTE", "4G"));
	}};
}
