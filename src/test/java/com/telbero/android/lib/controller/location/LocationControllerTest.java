/*
 * Exercises the location controller three ways. In a started app, getLocation first meets a
 * permission denial, answered with an empty setLocation event. After a grant, a simulated fix
 * answers the waiting page. A server-side getLocation, with no page waiting, sends the fix to the
 * server. Two tests on a plain Application drive LocationController and GoogleApiManager directly.
 * One shows that a fix worse than minAccuracy is held until timeoutMs passes and then sent anyway.
 * The other shows that a missing Play services status fails a pending request without running it.
 */
package com.telbero.android.lib.controller.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.telbero.android.core.lifecycle.LifecycleManagerFactory;
import com.telbero.android.lib.controller.action.ActionController;
import com.telbero.android.lib.controller.googleapi.GoogleApiManager;
import com.telbero.android.lib.controller.googleapi.PendingGoogleApiRequest;
import com.telbero.android.start.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * getLocation: the permission (a denial answers with no location), then a fix from Android's location
 * service through the Play services stand-in, to the waiting page, or to the server when no page waits;
 * then the accuracy and timeout rules, and a request failed when Play services cannot connect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApp.Scripts.class)
public class LocationControllerTest {

    /**
     * Builds a network-provider Location with the given values and sets both wall and
     * elapsed-realtime timestamps so that it is a complete, current fix. It simulates the fix on
     * the shadow LocationManager and idles the main looper so that listeners receive it before the
     * caller checks anything.
     */
    private static void fix(Context context, double latitude, double longitude, float accuracy) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFixAnswersTheWaitingPageOrElseTheServer() throws Exception {
        RunningApp app = new RunningApp();
        try {
            // denied in Android's permission dialog: the page gets no location, and waits no more
            app.pageSends(app.main, "[{\"c\":\"getLocation\",\"p\":{\"timeout\":5}}]");
            // The permission dialog's answer goes back as an activity result. The extras are the
            // names and results arrays of the platform's permission-request intent, with fine
            // location denied.
            shadowOf(app.activity).receiveResult(shadowOf(app.activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
            RunningApp.idle();
            // The second getLocation asks again, and fine location must be the first permission
            // requested.
            app.pageSends(app.main, "[{\"c\":\"getLocation\",\"p\":{\"timeout\":5}}]");
            assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(app.activity).getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            // Here the grant is set on the application before the result with code 4 is delivered,
            // so the controller's check sees it granted.
            app.activity.onRequestPermissionsResult(4, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            RunningApp.idle();

            fix(app.activity, 52.5, 13.4, 20f);
            // The page holds two setLocation events in order: the empty answer from the denial,
            // then the fix. The fix's JSON lists longitude before latitude and gives accuracy 20
            // as a whole number.
            assertEquals(Arrays.asList("SGEvent.fireEvent(\"setLocation\", []);",
                    "SGEvent.fireEvent(\"setLocation\", [{\"longitude\":13.4,\"latitude\":52.5,\"accuracy\":20}]);"),
                    RunningApp.events(app.main, "setLocation"));

            // The same command runs as if it came from the server, with a null first argument and
            // no page waiting, so the fix is sent back to the server as a setLocation command.
            app.activity.mainController.commandHandlerHelper.executeCommandCollectionFromString(null,
                    "{\"ver\":\"20.0\",\"cmds\":[{\"c\":\"getLocation\",\"p\":{}}]}");
            RunningApp.idle();
            fix(app.activity, 48.1, 11.6, 30f);
            // Sending to the server happens off the test thread, so the test waits until the
            // command arrives.
            RunningApp.runUntil(() -> app.server.receivedNames().contains("setLocation"));
            // indexOf picks the first setLocation the server received; its "location" map holds
            // the fix.
            Map<?, ?> sent = (Map<?, ?>) app.server.received.get(app.server.receivedNames().indexOf("setLocation")).get("p");
            assertEquals(48.1, (Double) ((Map<?, ?>) sent.get("location")).get("latitude"), 1e-9);
        } finally {
            app.stop();
        }
    }

    @Test
    @Config(application = Application.class)
    public void aFixLessAccurateThanAskedWaitsForTheTimeout() {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        final List<Object> sent = new ArrayList<>();
        // A proxy ActionController records the arguments of each sendLocation call and returns
        // null for every method.
        ActionController server = (ActionController) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ActionController.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendLocation")) {
                        sent.addAll(Arrays.asList(args));
                    }
                    return null;
                });
        GoogleApiClient client = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
        // The controller gets a GoogleApiManager over a client with the location API, the proxy as
        // its server side, and null as its third argument.
        LocationController controller = new LocationController(new GoogleApiManager(client, LifecycleManagerFactory.create().get()), server, null);
        // With minAccuracy 50, an 80-metre fix is not good enough, and timeoutMs 5000 bounds how
        // long the controller waits for a better one.
        controller.minAccuracy = 50;
        controller.timeoutMs = 5000;
        // The controller itself is the pending request, so it starts once the client connects on
        // the idled main looper.
        controller.googleApiConnector.runWhenConnected(controller);
        shadowOf(Looper.getMainLooper()).idle();

        fix(context, 52.5, 13.4, 80f);
        // The 80-metre fix is worse than the 50 asked for, so nothing is sent yet.
        assertTrue(sent.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After 5 seconds the held fix is sent, with true, longitude 13.4, latitude 52.5 and
        // accuracy 80 in that order.
        assertEquals(Arrays.<Object>asList(true, 13.4, 52.5, 80f), sent);
    }

    @Test
    @Config(application = Application.class)
    public void withoutPlayServicesAWaitingRequestFails() {
        // The availability status is static, so it is set to SERVICE_MISSING here and restored to
        // SUCCESS in finally for later tests.
        GoogleApiAvailability.status = ConnectionResult.SERVICE_MISSING;
        try {
            final List<String> calls = new ArrayList<>();
            GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(LocationServices.API).build();
            new GoogleApiManager(client, LifecycleManagerFactory.create().get()).runWhenConnected(new PendingGoogleApiRequest() {
                @Override
                public void onFailure() {
                    calls.add("failed");
                }

                @Override
                public void execute(GoogleApiClient connected) {
                    calls.add("ran");
                }
            });
            shadowOf(Looper.getMainLooper()).idle();
            // The request ends with only "failed": onFailure is called and execute never runs.
            assertEquals(Arrays.asList("failed"), calls);
        } finally {
            GoogleApiAvailability.status = ConnectionResult.SUCCESS;
        }
    }
}
