/*
 * Key-value settings for device and app identity, notification and beacon state, timestamps,
 * feature flags and free-form properties. Most getters return Optional so an unset value stays
 * distinct from a stored false or zero, and most setters take plain values. Three setters take an
 * Optional instead, so one call can either store or remove the value, and separate clear methods
 * remove single entries.
 */
package com.calravik.retail.android.internal.storage;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import com.calravik.retail.android.internal.model.Location2;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.util.Optional;

public interface Settings2 {
    Optional<String> getAppName();

    Optional<String> getAppVersion();

    Optional<String> getDeviceId();

    Optional<String> getHardwareManufacturer();

    Optional<String> getHardwareModel();

    Optional<String> getPlatform();

    Optional<String> getPlatformVersion();

    Optional<String> getFramework();

    Optional<String> getFrameworkVersion();

    void setAppName(String value);

    void setAppVersion(String value);

    void setDeviceId(String value);

    void setHardwareManufacturer(String value);

    void setHardwareModel(String value);

    void setPlatform(String value);

    void setPlatformVersion(String value);

    void setFramework(String value);

    void setFrameworkVersion(String value);

    Optional<String> getPublicKey();

    void setPublicKey(String value);

    Optional<String> getPlotVersion();

    Optional<Long> getNotificationsTimestamp();

    /**
     * Empty unless latitude, longitude and accuracy are all stored.
     */
    Optional<LocationWithAccuracy> getTestLocation();

    void setNotificationsTimestamp(long value);

    /**
     * Flags come back as Optional<Boolean>, so each caller must pick the default to use when a
     * flag was never set.
     */
    Optional<Boolean> isLocationServicesEnabled();

    /**
     * The test location uses LocationWithAccuracy, while the notifications location further down
     * uses Location2.
     */
    void setTestLocation(LocationWithAccuracy loc);

    void setLocationServicesEnabled(boolean value);

    void setLastHeartbeatDate(Date value);

    void setLocationTimestamp(long value);

    Optional<Long> getLastMatchTimestamp();

    void setLastMatchTimestamp(long value);

    Optional<Long> getBeaconNotificationVersion();

    /**
     * Beacon UUIDs come back as a plain Set rather than an Optional; addBeaconUuids and
     * setBeaconUuids both take a whole set.
     */
    Set<String> getBeaconUuids();

    void addBeaconUuids(Set<String> uuids);

    void setBeaconUuids(Set<String> uuids);

    void setAdvertiserId(String value);

    /**
     * Takes a boxed Boolean, unlike the other flag setters, so null can be passed.
     */
    void setBackgroundLocationEnabled(Boolean value);

    Optional<String> getAdvertiserId();

    Optional<Date> getLastHeartbeatDate();

    Optional<Boolean> isAdvertiserOptOut();

    void setAdvertiserOptOut(boolean value);

    Optional<Integer> getSuspendInterval();

    /**
     * An empty Optional removes the stored interval.
     */
    void setSuspendInterval(Optional<Integer> time);

    Optional<Integer> getSmallIcon();

    void setSmallIcon(int value);

    Optional<Integer> getAccentColor();

    void setAccentColor(int value);

    Optional<Boolean> isNotificationFilterEnabled();

    Optional<Integer> getNotificationFailureCount();

    void setNotificationFailureCount(int value);

    void setNotificationFilterEnabled(boolean value);

    Optional<Boolean> isCustomNotificationHandlerEnabled();

    void setCustomNotificationHandlerEnabled(boolean value);

    Optional<Boolean> isCustomGeotriggerHandlerEnabled();

    void setCustomGeotriggerHandlerEnabled(boolean value);

    Optional<Integer> getGooglePlayServicesVersion();

    /**
     * Optional so the version can be left unset.
     */
    void setGooglePlayServicesVersion(Optional<Integer> value);

    Optional<Boolean> isStoreEventsEnabled();

    /**
     * Takes Optional<Boolean> rather than boolean, like setSuspendInterval and
     * setGooglePlayServicesVersion.
     */
    void setStoreEventsEnabled(Optional<Boolean> value);

    Optional<Integer> getNotificationsMinimumUpdateInterval();

    void setNotificationsMinimumUpdateInterval(int value);

    /**
     * Each clear method removes one stored entry; clearLocationTimestamp pairs with
     * setLocationTimestamp, the others with the getter of the same name.
     */
    void clearLocationTimestamp();

    void clearLastMatchTimestamp();

    void clearNotificationsMinimumUpdateInterval();

    void clearNotificationsTimestamp();

    void clearBeaconNotificationVersion();

    Optional<Boolean> isNotificationsForceUpdate();

    void setNotificationsForceUpdate(boolean value);

    Optional<Integer> getMaxGeofencesMonitored();

    void setMaxGeofencesMonitored(int value);

    Optional<String> getNotificationChannelName();

    void setAddMainActivityToBackStack(boolean value);

    void setNotificationChannelName(String value);

    void setEmulatorTesting(boolean value);

    Optional<Location2> getNotificationsLocation();

    Optional<Integer> getNotificationsDistanceTrigger();

    void setNotificationsLocation(Location2 value);

    void setNotificationsDistanceTrigger(int value);

    Optional<Boolean> isEmulatorTesting();

    Optional<Boolean> isServiceEnabled();

    void setServiceEnabled(boolean enabled);

    void setPlotVersion(String value);

    Optional<Boolean> isDebugEnabled();

    void setDebugEnabled(boolean value);

    void clearProperties();

    Optional<Boolean> isBackgroundLocationEnabled();

    void clearDeviceRegistration();

    Optional<Boolean> isAddMainActivityToBackStack();

    /**
     * Properties are a String-to-String map read whole, written one entry at a time by putProperty
     * and emptied by clearProperties.
     */
    Map<String,String> getProperties();

    void putProperty(String property, String value);
}
