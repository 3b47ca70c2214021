/*
 * Checks the SDK's matching rules on a device placed at one of the fixed spots before the SDK is
 * enabled. Each test waits for stored campaigns or a first notification, then counts
 * notifications, reads their channel and text, or checks the event types the server recorded.
 * Fixed runs after the first result give any late match time to show, so its absence is proven.
 * Tests that need a second match run without Play services, push the stored last-match time back
 * and fire the data update alarm.
 */
package com.calravik.retail.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * Which stored campaigns the SDK notifies: only those in their time windows, only within their
 * geofence's match range, once while the device stays in it; landing pages open from the SDK's own
 * notification, geotriggers are handled without one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MatchingRulesTest {
    private PlotDevice device;

    @Before
    public void start() throws Exception {
        device = new PlotDevice();
    }

    @After
    public void stop() {
        device.stop();
    }

    @Test
    public void onlyTheCampaignInItsTimeWindowsNotifies() throws Exception {
        device.here = PlotDevice.SHOP;
        device.enable("shop-token");
        device.runUntil(() -> device.notifications().size() == 1);
        // Three more seconds of steps give any out-of-window campaign time to notify, so the count
        // of one below also proves that none did.
        device.runFor(Duration.ofSeconds(3));

        assertTrue(device.storedCampaigns().containsAll(Arrays.asList("summer-sale", "night-market")));
        assertEquals(1, device.notifications().size());
        assertEquals("Welcome to the shop! Today's offers are in the app.", device.notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aPlaceOutOfTheMatchRangeDoesNotNotify() throws Exception {
        device.here = PlotDevice.NEAR_SHOP;
        device.enable("shop-token");
        // Once campaigns are stored the match has run, so the empty notification list below is a
        // result and not an early read.
        device.runUntil(() -> !device.storedCampaigns().isEmpty());
        device.runFor(Duration.ofSeconds(3));

        assertEquals(Collections.emptyList(), device.notifications());
    }

    @Test
    public void aGeofenceNotifiesOnceWhileTheDeviceStaysInIt() throws Exception {
        GoogleApiAvailability.status = ConnectionResult.SERVICE_MISSING;
        device.here = PlotDevice.SHOP;
        device.enable("shop-token");
        device.runUntil(() -> device.notifications().size() == 1);
        // Firing the data update right after the first notification asks for a second match too
        // soon, and the assertion counts what the server received.
        shadowOf(device.app.getSystemService(AlarmManager.class)).fireAlarm(device.alarms("com.calravik.job.dataupdate").get(0));
        device.runFor(Duration.ofSeconds(5));
        assertEquals(1, Collections.frequency(device.server.eventTypes(), "location_acquired")); // no match within 30 s of the last

        // Moving the stored timestamp back 30 s makes the next unforced match due. The count must
        // still be one because the device never left the geofence.
        device.lastMatchEarlierBy(Duration.ofSeconds(30));
        shadowOf(device.app.getSystemService(AlarmManager.class)).fireAlarm(device.alarms("com.calravik.job.dataupdate").get(0));
        device.runUntil(() -> Collections.frequency(device.server.eventTypes(), "location_acquired") >= 2);
        device.runFor(Duration.ofSeconds(10));
        assertEquals(1, device.notifications().size());
    }

    @Test
    public void aLandingPageOpensFromTheSdksNotification() throws Exception {
        device.here = PlotDevice.OUTLET;
        device.enable("shop-token");
        device.runUntil(() -> device.notifications().size() == 1);
        Notification notification = device.notifications().get(0);
        // The SDK's own channel, rather than the app's shopping channel, shows the SDK built this
        // notification itself.
        assertEquals("Plot-channel", notification.getChannelId());

        notification.contentIntent.send();
        Intent[] opened = new Intent[1];
        device.runUntil(() -> (opened[0] = shadowOf(device.app).getNextStartedActivity()) != null);
        assertEquals(LandingPageActivity.class.getName(), opened[0].getComponent().getClassName());
        // The tap starts LandingPageActivity with the campaign's URL as its intent data.
        assertEquals("https://shop.example/outlet", opened[0].getDataString());
    }

    @Test
    public void aGeotriggerIsHandledWithoutANotification() throws Exception {
        GoogleApiAvailability.status = ConnectionResult.SERVICE_MISSING;
        device.here = PlotDevice.STATION;
        device.enable("shop-token");
        device.runUntil(() -> !device.storedCampaigns().isEmpty());
        device.lastMatchEarlierBy(Duration.ofSeconds(30));
        shadowOf(device.app.getSystemService(AlarmManager.class)).fireAlarm(device.alarms("com.calravik.job.dataupdate").get(0));
        // The server event is the only sign the geotrigger was handled; the empty list below
        // proves it posted no notification.
        device.runUntil(() -> device.server.eventTypes().contains("geotrigger_handled"));

        assertEquals(Collections.emptyList(), device.notifications());
    }
}
