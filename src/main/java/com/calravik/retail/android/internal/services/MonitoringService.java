/*
 * A BeaconComponent that keeps monitoring in step with schedules. Each call carries a CallTracker,
 * and the ScheduleHandler set through setListener receives onTriggered calls.
 */
package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.internal.BeaconComponent;
import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.model.Notification2;
import com.calravik.retail.android.internal.util.Optional;

import java.util.Collection;

public interface MonitoringService extends BeaconComponent {

    void updateMonitoring(final CallTracker callTracker);

    /**
     * Every input is Optional, so a missing location, set of schedules to add or set of geofences
     * to remove is passed as an empty value.
     */
    void applyMatches(final Optional<LocationWithAccuracy> locationWithAccuracyOptional,
                      final Optional<Collection<Notification2>> notificationSchedulesList,
                      final Optional<Collection<Notification2>> geofencesToRemove,
                      CallTracker callTracker);

    void setListener(ScheduleHandler scheduleHandler);
}
