/*
 * Drives the geofencing bridge commands end to end through a running app on a simulated device. A
 * JSON command batch from the page enables the SDK with a public token. The device then steps its
 * loopers and clock until a notification appears. The assertions read the tokens the server
 * recorded, the stored campaigns, the notifications and the alarms. Each test builds a fresh
 * device and app in start and tears both down in stop, which also restores the Play services
 * status the second test changes.
 */
package com.calravik.retail.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.telbero.android.start.RunningApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.List;

/**
 * The geofencing jobs as the page drives them: calraVikEnable starts the SDK with the token, which
 * loads the campaigns near the device from the campaign server stand-in and posts the app's
 * notification for the geofence the device is in (with Play services and without); a tap on it
 * comes back to the page as calraVikHandleNotification; calraVikDisable stops the SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApp.Scripts.class)
public class GeofencingTest {
    private PlotDevice device;
    private RunningApp app;

    @Before
    public void start() throws Exception {
        device = new PlotDevice();
        app = new RunningApp();
        // With the device placed at the shop before any command, the first location fix already
        // falls inside that geofence.
        device.here = PlotDevice.SHOP;
    }

    @After
    public void stop() {
        app.stop();
        device.stop();
    }

    @Test
    public void thePagesTokenLoadsCampaignsAndATapOnTheirNotificationReachesThePage() throws Exception {
        // The page registers for calraVikHandleNotification in the same batch, ahead of
        // calraVikEnable, so the event can be recorded when the tap comes back.
        app.pageSends(app.main, "[{\"c\":\"registerEvents\",\"p\":{\"events\":[\"calraVikHandleNotification\"]}},"
                + "{\"c\":\"hideSplashScreen\",\"p\":{}},{\"c\":\"calraVikEnable\",\"p\":{\"publicToken\":\"shop-token\"}}]");
        RunningApp.pageReady(app.main);
        device.runUntil(() -> device.notifications().size() == 1);

        assertTrue(Plot.isEnabled());
        assertEquals("shop-token", device.server.tokens.get(0));
        assertEquals(Arrays.asList("welcome", "summer-sale", "night-market", "outlet-page", "station-pickup"), device.storedCampaigns());
        Notification notification = device.notifications().get(0);
        assertEquals("shopping_notification_channel", notification.getChannelId());
        assertEquals("Welcome to the shop! Today's offers are in the app.", notification.extras.getString(Notification.EXTRA_TEXT));

        notification.contentIntent.send();
        // A one-element array lets the lambda store the activity it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] opened = new Intent[1];
        device.runUntil(() -> (opened[0] = shadowOf(device.app).getNextStartedActivity()) != null);
        assertEquals("calraVik", opened[0].getStringExtra("sg-push-receiver-id"));
        // The started intent is handed to the activity as a new intent, and the test then waits
        // until the page has an event carrying the campaign's payload.
        app.activity.onNewIntent(opened[0]);
        device.runUntil(() -> !RunningApp.events(app.main, "calraVikHandleNotification").isEmpty());
        assertTrue(RunningApp.events(app.main, "calraVikHandleNotification").get(0).contains("product_1"));
    }

    @Test
    public void withoutPlayServicesTheFallbackNotifiesAndThePageStopsIt() throws Exception {
        // SERVICE_MISSING sends the SDK down its path without Play services; device.stop sets
        // SUCCESS back.
        GoogleApiAvailability.status = ConnectionResult.SERVICE_MISSING;
        app.pageSends(app.main, "[{\"c\":\"calraVikEnable\",\"p\":{\"publicToken\":\"shop-token\"}}]");
        device.runUntil(() -> device.notifications().size() == 1);
        assertEquals("Welcome to the shop! Today's offers are in the app.", device.notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        // the data updates come to the SDK's receiver, and the location is looked at again within the hour
        List<ShadowAlarmManager.ScheduledAlarm> updates = device.alarms("com.calravik.job.dataupdate");
        assertEquals(1, updates.size());
        assertTrue(shadowOf(updates.get(0).operation).isBroadcast());
        // triggerAtTime is on the elapsed-realtime clock, so the bound is now plus 3,600,000 ms.
        assertTrue(device.alarms("com.calravik.fallback-slc").get(0).triggerAtTime <= SystemClock.elapsedRealtime() + 3600 * 1000L);

        app.pageSends(app.main, "[{\"c\":\"calraVikDisable\",\"p\":{}}]");
        device.runUntil(() -> !Plot.isEnabled());
        // Disabling must cancel both kinds of alarm, not just stop notifications.
        assertTrue(device.alarms("com.calravik.job.dataupdate").isEmpty());
        assertTrue(device.alarms("com.calravik.fallback-slc").isEmpty());
    }
}
