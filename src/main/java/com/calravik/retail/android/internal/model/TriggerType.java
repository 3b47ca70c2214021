/*
 * Lists six trigger kinds, each with a fixed lowercase name in triggerName; for example,
 * TRIGGER_GEOFENCE carries "geofence".
 */
package com.calravik.retail.android.internal.model;

/**
 * Enumeration of trigger types.
 */
public enum TriggerType {
	TRIGGER_SLC("slc"),
	TRIGGER_GEOFENCE("geofence"),
	TRIGGER_FOREGROUND("foreground"),
	TRIGGER_JOB("job"),
	TRIGGER_ACTION("action"),
	TRIGGER_PUSH("push");

	public  final String triggerName;

	TriggerType(final String triggerName) {
		this.triggerName = triggerName;
	}
}
