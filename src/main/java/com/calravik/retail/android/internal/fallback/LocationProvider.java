/*
 * Answers one location request through the platform LocationManager. onLocationRequest returns a
 * stored test location when debug is on, or an empty result when the source is off. Otherwise it
 * picks a provider, seeds the update handler's fallback with the filtered last known fixes, and
 * registers a listener on the main looper. Each fix goes through the event sink to the handler,
 * which also gets the timeout and a Runnable that unregisters the listener.
 */
package com.calravik.retail.android.internal.fallback;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.calravik.retail.android.internal.EventSink;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.services.LocationFilter;
import com.calravik.retail.android.internal.services.LocationListener2;
import com.calravik.retail.android.internal.services.LocationSource;
import com.calravik.retail.android.internal.services.ResultCallback;
import com.calravik.retail.android.internal.state.ActionCallback;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.util.Config;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Optionals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One-shot location lookup through the platform LocationManager, used without Play Services. The
 * last known fixes seed the result; fresh fixes are taken until one is accurate enough or the
 * timeout passes.
 */
public final class LocationProvider implements LocationSource, LocationListener2 {
    /** Priority value that asks for GPS; any other uses the network provider. */
    static final int PRIORITY_HIGH_ACCURACY = 100;
    /**
     * Ten seconds, passed to the update handler along with the stop Runnable.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    private final LocationManager locationManager;
    private final Clock clock;
    private final Context context;
    private final LocationFilter locationFilter;
    private final EventSink eventSink;
    private final Config config;
    private final Settings2 settings;
    /**
     * Switch set by the caller; false makes isEnabled false whatever the permission or provider
     * state.
     */
    private final boolean enabled;
    private final int priority;

    public LocationProvider(LocationManager locationManager, Clock clock, Context context, LocationFilter locationFilter,
                            EventSink eventSink, Config config, Settings2 settings, boolean enabled, int priority) {
        this.locationManager = locationManager;
        this.clock = clock;
        this.context = context;
        this.locationFilter = locationFilter;
        this.eventSink = eventSink;
        this.config = config;
        this.settings = settings;
        this.enabled = enabled;
        this.priority = priority;
    }

    /**
     * Enabled when allowed, location permission is granted and a GPS or network provider is on.
     */
    @Override
    public boolean isEnabled() {
        return enabled && config.hasLocationPermission() && !enabledProviders().isEmpty();
    }

    @Override
    public void onLocationRequest(final ResultCallback callback) {
        // A stored test location wins while the debug flag is set, as with Play Services.
        Optional<LocationWithAccuracy> testLocation = settings.getTestLocation();
        // A missing debug flag counts as off, so the test location is used only when the flag is
        // explicitly true.
        if (testLocation.isDefined() && settings.isDebugEnabled().getOrElse(false)) {
            callback.onLocationResult(testLocation);
            return;
        }
        if (!isEnabled()) {
            callback.onLocationResult(Optionals.<LocationWithAccuracy>empty());
            return;
        }

        List<String> providers = enabledProviders();
        // Example: with priority 100 and only the network provider on, wanted is GPS, which is not
        // in the list, so get(0) picks network. get(0) relies on the list being non-empty, which
        // isEnabled checked above.
        String wanted = priority == PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        final String provider = providers.contains(wanted) ? wanted : providers.get(0);

        // A one-element array lets the listener, built first, reach the handler built after it,
        // while the handler's stop Runnable refers back to the listener.
        final ResultCallback.LocationUpdateHandler[] handler = new ResultCallback.LocationUpdateHandler[1];
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(final Location location) {
                // Fixes arrive on the main looper thread, and handling them is passed through the
                // event sink.
                eventSink.schedule(new ActionCallback() {
                    @Override
                    public void onComplete() {
                        handler[0].onLocationsReceived(Collections.singletonList(location));
                    }
                });
            }

            @Override
            public void onStatusChanged(String name, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String name) {
            }

            @Override
            public void onProviderDisabled(String name) {
            }
        };
        handler[0] = new ResultCallback.LocationUpdateHandler(locationFilter, eventSink, callback, new Runnable() {
            @Override
            public void run() {
                locationManager.removeUpdates(listener);
            }
        }, TIMEOUT_MILLIS);

        try {
            // getLastKnownLocation returns null for a provider with no cached fix, so this list
            // may hold nulls before filtering.
            List<Location> lastKnown = new ArrayList<Location>();
            for (String name : providers) {
                lastKnown.add(locationManager.getLastKnownLocation(name));
            }
            // Seeds the handler's fallback with what the filter picks from the cached fixes and
            // the current fallback.
            handler[0].fallbackLocation = locationFilter.filterLocations(lastKnown, handler[0].fallbackLocation);
            // A minimum time and distance of zero means every fix the provider produces is
            // delivered.
            locationManager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            Logger.log(context, "LocationProvider", "Location permission missing", e);
            // No updates were requested on this path, so the handler is finished directly.
            handler[0].finish();
        }
    }

    private List<String> enabledProviders() {
        List<String> result = new ArrayList<String>(2);
        // GPS is checked first, so when the wanted provider is absent, get(0) above picks GPS if
        // it is on.
        for (String name : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(name)) {
                result.add(name);
            }
        }
        return result;
    }
}
