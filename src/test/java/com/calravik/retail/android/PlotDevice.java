package com.calravik.retail.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.telbero.android.app11625.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.CampaignServer;

/**
 * The device the SDK runs on in a test: the campaign server stand-in on the port of the app's
 * plotBaseUrl setting, location permission and the network provider on, and a place the device
 * is at. Each test's app builds its own SDK graph.
 */
final class PlotDevice {
    /**
     * Places are {latitude, longitude} in degrees.
     */
    static final double[] SHOP = {52.3676, 4.9041};
    /** 400 m north of the shop, out of its geofences' 150 m. */
    static final double[] NEAR_SHOP = {52.3712, 4.9041};
    static final double[] OUTLET = {52.3800, 4.9000};
    static final double[] STATION = {52.3600, 4.8800};

    final Application app = RuntimeEnvironment.getApplication();
    final CampaignServer server;
    private final LocationManager locations = app.getSystemService(LocationManager.class);
    /** Where the device is: a fix of it goes to the location listeners at every step; null: none. */
    double[] here;

    PlotDevice() throws IOException {
        // The static components are cleared so this test's app builds a fresh SDK graph and not
        // one left over from a test before it.
        PlotBroadcastHandler.components = null;
        server = new CampaignServer(new File("stubs/campaigns/campaigns.json"))
                .start(Uri.parse(app.getString(R.string.plotBaseUrl)).getPort());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    void stop() {
        server.stop();
        // status is static and tests set it to SERVICE_MISSING, so it is restored here.
        GoogleApiAvailability.status = ConnectionResult.SUCCESS;
    }

    /** What Plot.init's config hook does for the app: start with the token, then enable. */
    void enable(String token) {
        Plot.init(app);
        PlotConfiguration configuration = new PlotConfiguration();
        configuration.setPublicToken(token);
        Plot.start(app, configuration, false, false);
        Plot.enable();
    }

    List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** The alarms set for the action. */
    List<ShadowAlarmManager.ScheduledAlarm> alarms(String action) {
        List<ShadowAlarmManager.ScheduledAlarm> found = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Alarms are told apart by the action of the intent they would broadcast.
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                found.add(alarm);
            }
        }
        return found;
    }

    /** The ids of the campaigns the SDK has stored, once their match has run (the store commits after it). */
    List<String> storedCampaigns() {
        List<String> ids = new ArrayList<>();
        File file = app.getDatabasePath("plot.db");
        if (file.exists()) {
            // The database is opened read-only so the check never competes with the SDK for
            // writes.
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                 Cursor c = db.rawQuery("SELECT server_id FROM campaign ORDER BY id", null)) {
                while (c.moveToNext()) {
                    ids.add(c.getString(0));
                }
            } catch (SQLiteException e) {
                // not created yet, or being written: read again at the next step
            }
        }
        return ids;
    }

    /** Unforced matches run at least 30 s apart by the wall clock, which the loopers' clock does not move. */
    void lastMatchEarlierBy(Duration time) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("plot.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // The timestamp is stored as text. It is cast to an integer and the ms are subtracted:
            // 30 s moves it back 30000.
            db.execSQL("UPDATE settings SET value = CAST(value AS INTEGER) - ? WHERE key = 'PLOT_LAST_MATCH_TIMESTAMP'", new Object[] {time.toMillis()});
        }
    }

    /** Runs the loopers and moves the clock on, 100 ms a step, until done holds (at most a minute). */
    void runUntil(BooleanSupplier done) throws InterruptedException {
        boolean held = false;
        // 600 steps of 100 ms give at most 60 s of looper clock. held keeps the last result for
        // the assertion.
        for (int i = 0; i < 600 && !(held = done.getAsBoolean()); i++) {
            step();
        }
        assertTrue(held);
    }

    /** Runs the loopers for the given time on the clock. */
    void runFor(Duration time) throws InterruptedException {
        // Integer division: 250 ms runs 2 steps, and anything under 100 ms runs none.
        for (long i = time.toMillis() / 100; i > 0; i--) {
            step();
        }
    }

    private void step() throws InterruptedException {
        if (here != null) {
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(here[0]);
            fix.setLongitude(here[1]);
            fix.setAccuracy(20);
            fix.setTime(System.currentTimeMillis());
            // Both fix times come from the clocks the loopers move, so the SDK does not treat the
            // fix as stale.
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
        }
        // Idling the main looper for 100 ms also moves the shadowed clock on by 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // the SDK's database thread, once it loops
            if ("plot".equals(looper.getThread().getName()) && looper.getThread().isAlive()) {
                try {
                    // idle() throws NullPointerException while the thread is alive but its looper
                    // is not yet set up. The next step tries again.
                    shadowOf(looper).idle();
                } catch (NullPointerException notLoopingYet) {
                    Thread.sleep(5);
                }
            }
        }
        // Real background threads get a moment to run between steps.
        Thread.sleep(5);
    }
}
