/*
 * Abstract factory for the parts of the location and beacon pipeline that can be swapped. The
 * methods that take a DatabaseHelper build parts backed by that storage. The Optional getters let
 * an implementation leave out a sync interval, intent receiver or location sample.
 */
package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.internal.BeaconComponent;
import com.calravik.retail.android.internal.storage.DatabaseHelper;
import com.calravik.retail.android.internal.util.Optional;

import java.util.Collection;

public interface ComponentFactory {

    Scheduler createScheduler(DatabaseHelper storageHelper);

    Optional<Integer> getSyncInterval();

    MonitoringService createMonitoringService(DatabaseHelper storageHelper);

    JobScheduler createJobScheduler();

    Optional<IntentReceiver> getIntentReceiver();

    Collection<BeaconComponent> createBeacons(DatabaseHelper storageHelper);

    Optional<LocationSample> getLocationSample();

    /**
     * Create a location source.
     *
     * @return Location source
     */
    LocationSource createLocationSource();

    /**
     * Create a location listener
     *
     * @return LocationListener
     */
    LocationListener2 createLocationListener();
}
