/*
 * Copies a Plot FilterableNotification into a plain object that CalraVikManager hands to its
 * JsonConverter before broadcasting. The notification's data string sits at the top level, and the
 * other notification properties sit in a nested snapshot object.
 */
package com.telbero.android.lib.controller.geofencing.calravik;

import com.calravik.retail.android.FilterableNotification;

public final class PlotNotificationWrapper {
	private String data;
	private PlotNotificationWrapper.NotificationSnapshot snapshot;

	public PlotNotificationWrapper(FilterableNotification plotNotification) {
		this.data = plotNotification.getData();
		this.snapshot = new PlotNotificationWrapper.NotificationSnapshot(plotNotification);
	}

	final class NotificationSnapshot {
		private String notificationId;
		private String handlerType;
		private String message;
		private int dwellingMinutes;
		private double geofenceLatitude;
		private double geofenceLongitude;
		private String matchId;
		private int matchRange;
		private String regionType;
		private String trigger;

		/**
		 * Each getter is read once here, so the snapshot holds the values as they were when the
		 * wrapper was built, not later changes.
		 */
		private NotificationSnapshot(FilterableNotification plotNotification) {
			this.notificationId = plotNotification.getId();
			this.handlerType = plotNotification.getHandlerType();
			this.message = plotNotification.getMessage();
			this.dwellingMinutes = plotNotification.getDwellingMinutes();
			this.geofenceLatitude = plotNotification.getGeofenceLatitude();
			this.geofenceLongitude = plotNotification.getGeofenceLongitude();
			this.matchId = plotNotification.getMatchId();
			this.matchRange = plotNotification.getMatchRange();
			this.regionType = plotNotification.getRegionType();
			this.trigger = plotNotification.getTrigger();
		}
	}
}
