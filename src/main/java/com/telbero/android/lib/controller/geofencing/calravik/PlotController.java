package com.telbero.android.lib.controller.geofencing.calravik;

/**
 * Switches Plot geofencing on with a project token and off again.
 */
public interface PlotController {
	/**
	 * Turns geofencing on for the given project token.
	 */
	void enable(String projectToken);

	/**
	 * Turns geofencing off again; no token is needed.
	 */
	void disable();
}
