/*
 * Records "phone_state" and "location_services_state" events when device, app or location details
 * differ from the values last saved in settings. Each refresh reads the saved values and gathers
 * the current ones from the app info, the constructor's versions and the location source. If
 * anything is missing or different, it writes one event holding all current values and saves them
 * back. Location services are compared separately, so a toggle produces its own event with the
 * previous and current states. The instance also remembers the public key it last reported, so a
 * changed key alone resends the phone state.
 */
package com.calravik.retail.android.internal.state;

import com.calravik.retail.android.internal.services.LocationSource;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.AppInfo;
import com.calravik.retail.android.internal.storage.EventDatabase;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.util.Optional;

import java.util.HashMap;
import java.util.Map;

public final class PhoneStateReporter implements Refreshable {
    /** The last known identifier of this application. */
    private Optional<String> cachedId;
    private final EventDatabase tracker;
    private final LocationSource locationChecker;
    private final AppInfo deviceInfo;
    private final Settings2 preferences;
    private final Clock clock;
    private final String plotVersion;
    /**
     * Supplied by the constructor, compared against the saved value on every refresh and saved
     * back with each event.
     */
    private Optional<Integer> playServicesVersion;

    public PhoneStateReporter(EventDatabase tracker, LocationSource locationChecker, AppInfo deviceInfo, Settings2 preferences, Clock clock, String plotVersion, Optional<Integer> playServicesVersion) {
        this.tracker = tracker;
        this.locationChecker = locationChecker;
        this.deviceInfo = deviceInfo;
        this.preferences = preferences;
        this.clock = clock;
        this.plotVersion = plotVersion;
        this.playServicesVersion = playServicesVersion;
    }

    @Override
    public void refresh() {
        Optional<String> cachedAppName = preferences.getAppName();
        Optional<String> cachedAppVersion = preferences.getAppVersion();
        Optional<String> cachedPlatform = preferences.getPlatform();
        Optional<String> cachedPlatformVersion = preferences.getPlatformVersion();
        Optional<String> cachedFramework = preferences.getFramework();
        Optional<String> cachedFrameworkVersion = preferences.getFrameworkVersion();
        Optional<String> cachedHardwareManufacturer = preferences.getHardwareManufacturer();
        Optional<String> cachedHardwareModel = preferences.getHardwareModel();
        Optional<String> cachedPlotVersion = preferences.getPlotVersion();
        // This local shadows the field of the same name: the local is the key stored now, and the
        // field is the key seen at the last report. On the first refresh the field is filled from
        // the same setting, so the key comparison cannot trigger an event then.
        Optional<String> cachedId = preferences.getPublicKey();
        Optional<Boolean> cachedHasNotificationFilter = preferences.isNotificationFilterEnabled();
        Optional<Boolean> cachedHasCustomNotificationHandler = preferences.isCustomNotificationHandlerEnabled();
        Optional<Boolean> cachedHasCustomGeotriggerHandler = preferences.isCustomGeotriggerHandlerEnabled();
        Optional<Integer> cachedGooglePlayServicesVersion = preferences.getGooglePlayServicesVersion();

        // If the object has not been initialised before, get the Id from
        // preferences.
        if(this.cachedId == null) this.cachedId = preferences.getPublicKey();

        // Actually fetch data to compare against the cached values.
        String appName = deviceInfo.getAppName();
        String appVersion = deviceInfo.getAppVersion();
        String platform = deviceInfo.getPlatform();
        String platformVersion = deviceInfo.getPlatformVersion();
        String framework = deviceInfo.getFramework();
        String frameworkVersion = deviceInfo.getFrameworkVersion();
        String hardwareManufacturer = deviceInfo.getHardwareManufacturer();
        String hardwareModel = deviceInfo.getHardwareModel();
        boolean hasNotificationFilter = deviceInfo.hasNotificationFilter();
        boolean hasCustomNotificationHandler = deviceInfo.hasCustomNotificationHandler();
        boolean hasCustomGeotriggerHandler = deviceInfo.hasCustomGeotriggerHandler();

        // Each saved value is checked for presence before its get() is reached, which relies on
        // short-circuit evaluation; the framework presence check sits in the first group, so its
        // get() further down is guarded. Any single missing or different value resends the whole
        // set; for example, a change to the hardware model alone does.
        if(
                cachedAppName.isEmpty() ||
                cachedAppVersion.isEmpty() ||
                cachedPlatform.isEmpty() ||
                cachedPlatformVersion.isEmpty() ||
                cachedHardwareManufacturer.isEmpty() ||
                cachedHardwareModel.isEmpty() ||
                cachedFramework.isEmpty() ||
                        // Check cached values against the previously fetched values.
                !cachedAppName.get().equals(appName) ||
                !cachedAppVersion.get().equals(appVersion) ||
                !cachedPlatform.get().equals(platform) ||
                !cachedPlatformVersion.get().equals(platformVersion) ||
                !cachedHardwareManufacturer.get().equals(hardwareManufacturer) ||
                !cachedHardwareModel.get().equals(hardwareModel) ||
                cachedPlotVersion.isEmpty() ||
                !cachedPlotVersion.get().equals(plotVersion) ||
                !this.cachedId.equals(cachedId) ||
                !cachedFramework.get().equals(framework) ||
                cachedFrameworkVersion.isEmpty() ||
                !cachedFrameworkVersion.get().equals(frameworkVersion) ||
                !cachedGooglePlayServicesVersion.equals(playServicesVersion) ||

                // Cache flags as well and resend if they changed.
                cachedHasNotificationFilter.isEmpty() ||
                cachedHasNotificationFilter.get() != hasNotificationFilter ||
                cachedHasCustomNotificationHandler.isEmpty() ||
                cachedHasCustomNotificationHandler.get() != hasCustomNotificationHandler ||
                cachedHasCustomGeotriggerHandler.isEmpty() ||
                cachedHasCustomGeotriggerHandler.get() != hasCustomGeotriggerHandler
        ) {
            // The field takes the current key only here, so the next refresh compares against the
            // key reported with this event.
            this.cachedId = cachedId;
            // The capacity of 14 leaves room for the 13 attributes put below.
            Map<String, String> props = new HashMap<String, String>(14);
            props.put("app_name", appName);
            props.put("app_version", appVersion);
            props.put("platform", platform);
            props.put("platform_version", platformVersion);
            props.put("framework", framework);
            props.put("framework_version", frameworkVersion);
            props.put("plot_version", plotVersion);
            props.put("hardware_manufacturer", hardwareManufacturer);
            props.put("hardware_model", hardwareModel);
            props.put("has_notification_filter", yesNo(hasNotificationFilter));
            props.put("has_custom_notification_handler", yesNo(hasCustomNotificationHandler));
            props.put("has_custom_geotrigger_handler", yesNo(hasCustomGeotriggerHandler));
            // An absent Play services version is sent as the literal "()", and a present one as
            // its decimal text, for example 12451000 becomes "12451000".
            props.put("google_play_services_version", playServicesVersion.isEmpty() ? "()" : "" + playServicesVersion.get());
            // The event is written with the clock's current date before the values are saved.
            tracker.addEventWithAttributes("phone_state", clock.getDate(), props);

            // Saving the current values means the next refresh reports nothing unless something
            // changes again; the public key is not written here, only kept in the field.
            preferences.setAppName(appName);
            preferences.setAppVersion(appVersion);
            preferences.setPlatform(platform);
            preferences.setPlatformVersion(platformVersion);
            preferences.setFramework(framework);
            preferences.setFrameworkVersion(frameworkVersion);
            preferences.setHardwareManufacturer(hardwareManufacturer);
            preferences.setHardwareModel(hardwareModel);
            preferences.setPlotVersion(plotVersion);
            preferences.setNotificationFilterEnabled(hasNotificationFilter);
            preferences.setCustomNotificationHandlerEnabled(hasCustomNotificationHandler);
            preferences.setCustomGeotriggerHandlerEnabled(hasCustomGeotriggerHandler);
            preferences.setGooglePlayServicesVersion(playServicesVersion);
        }

        Optional<Boolean> locationEnabled = preferences.isLocationServicesEnabled();
        boolean trackingEnabled = locationChecker.isEnabled();
        // An unknown saved state counts as a change, so a refresh with no saved state records a
        // location event with previous "unknown".
        if(locationEnabled.isEmpty() || locationEnabled.get() != trackingEnabled) {
            // Report location service changes.
            String current = trackingEnabled ? "enabled" : "disabled";
            String previous;
            if (locationEnabled.isEmpty()) {
                previous = "unknown";
            } else {
                // For example, saved true and now off gives current "disabled" and previous
                // "enabled".
                previous = locationEnabled.get() ? "enabled" : "disabled";
            }

            Map<String, String> attrs = new HashMap<String, String>(2);
            attrs.put("current", current);
            attrs.put("previous", previous);
            tracker.addEventWithAttributes("location_services_state", clock.getDate(), attrs);

            // Saving the new state stops the same change from being reported twice.
            preferences.setLocationServicesEnabled(trackingEnabled);
        }
    }

    /**
     * Renders flags as "yes" or "no" for event attributes.
     */
    private static String yesNo(boolean val) {
        return val ? "yes" : "no";
    }
}
