package com.telbero.android.core.logger.crash;

import java.util.Map;

/**
 * A minimal snapshot of a bridge call for the simple use within crash logging.
 * <p/>
 * This class is just for data transfer, the bridge sends the data to the app to allow the app to log all bridge calls to the
 * crash reporting
 */
public final class BridgeCall {
	/**
	 * The params map is kept by reference, so later changes to it appear in the log string.
	 */
	protected Map<String, Object> params;
	private String name;

	public BridgeCall(String name, Map<String, Object> params) {
		this.name = name;
		this.params = params;
	}

	final String toLogString() {
		// Format is name, then "->", then params as JSON, e.g. setPage->{"pageId":...}.
		return name + "->" + new com.google.gson.Gson().toJson(params);
	}
}
