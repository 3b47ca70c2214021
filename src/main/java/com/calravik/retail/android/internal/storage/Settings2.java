package com.calravik.retail.android.internal.storage;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import com.calravik.retail.android.internal.model.Location2;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.util.Optional;

public interface Settings2 {
    /**
     * Getters return empty Optionals when the setting has not been stored.
     */
    Optional<Integer> getRetryLimit();

    Optional<Integer> getBatchSize();

    Optional<Integer> getSyncInterval();

    Optional<Boolean> isDebugMode();

    Optional<Boolean> isLocationEnabled();

    Optional<Boolean> isBeaconEnabled();

    void clearTokens();

    void clearEvents();

    void clearGeofences();

    void clearNotifications();

    void clearLocations();

    void clearSessions();

    void clearRegions();

    Optional<Boolean> isAnalyticsEnabled();

    Optional<Integer> getSessionCount();

    Optional<String> getUserId();

    Optional<Boolean> isPushEnabled();

    Optional<Boolean> isBackgroundEnabled();

    Optional<LocationWithAccuracy> getRegionState();

    Optional<Date> getLastSyncDate();

    Optional<Boolean> isSilentMode();

    Optional<Boolean> isWifiOnly();

    Optional<Boolean> isInitialized();

    void setSyncInterval(int syncInterval);

    void setLastSyncTime(long value);

    void setProfile(Location2 m);

    void setRegionState(LocationWithAccuracy location);

    /**
     * Takes an Optional so an absent limit can be stored.
     */
    void setRetryLimit(Optional<Integer> retryLimit);

    void setPushEnabled(Boolean newPushEnabled);

    void setUserId(String s);

    void putSetting(String key, String value);

    void setLastSyncDate(Date date);

    void setTags(Set<String> tags);

    void setLocationEnabled(boolean locationEnabled);

    Optional<String> getRegistrationId();

    void setBatchSize(int batchSize);

    void setLastLocationTime(long date);

    /**
     * Empty Optional stores no silent-mode choice.
     */
    void setSilentMode(Optional<Boolean> silentMode);

    void setRegistrationId(String registrationId);

    void setSubscriptions(Set<String> subscriptions);

    void setBeaconEnabled(boolean beaconEnabled);

    Optional<String> getAppId();

    void setMaxEvents(int maxEvents);

    void setLastNotificationTime(long date);

    /**
     * Optional so the maximum can be left unset.
     */
    void setMaxBatchSize(Optional<Integer> maxBatchSize);

    void setAppId(String appId);

    void setWifiOnly(boolean wifiOnly);

    Optional<Long> getLastSeenTime();

    void setPriority(int priority);

    void setAccessToken(String accessToken);

    void setDebugMode(boolean debugMode);

    Optional<Location2> getProfile();

    void setRadius(int radius);

    void setEndpoint(String endpoint);

    void setBackgroundEnabled(boolean value);

    Optional<Integer> getAccuracy();

    void setAccuracy(int accuracy);

    void setSecret(String secret);

    void setAnalyticsEnabled(boolean analyticsEnabled);

    Optional<Integer> getMaxRetries();

    void setRegion(String region);

    void setPowerSaving(boolean powerSaving);

    Optional<Boolean> isSyncPending();

    void setSessionId(String sessionId);

    /**
     * Marks whether a sync has been scheduled and not yet run.
     */
    void setSyncPending(boolean syncScheduled);

    Optional<Integer> getPriority();

    void setTimezone(String timezone);

    void setTrackingEnabled(boolean value);

    Optional<Boolean> isTrackingEnabled();

    void setLocale(String locale);

    void setAnalyticsOptOut(boolean optOut);

    Optional<String> getLocale();

    void setDeviceName(String deviceName);

    Optional<String> getDeviceName();

    void setOsVersion(String osVersion);

    Optional<String> getOsVersion();

    void setModel(String model);

    Optional<String> getModel();

    Optional<String> getManufacturer();

    Optional<String> getCarrier();

    Optional<String> getCountry();

    Optional<String> getLanguage();

    Optional<String> getRegionCode();

    Optional<Integer> getMaxEventsLimit();

    Optional<Long> getMaxAge();

    Optional<Long> getMinInterval();

    /**
     * Tags and properties return collections directly, not Optionals.
     */
    Set<String> getTags();

    Optional<String> getSdkVersion();

    Optional<Boolean> isFirstLaunch();

    Map<String, String> getProperties();
}
