/*
 * Simulates connectivity changes by setting the active network on the ConnectivityManager shadow
 * and broadcasting CONNECTIVITY_ACTION. The first test checks that the started app's page receives
 * connectivityDidChange events after registering for them. The second checks that a
 * ConnectivityState built on its own passes only changed states to its observers.
 */
package com.telbero.android.lib.controller.connectivity.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.telbero.android.start.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Android's connectivity broadcasts reach the receiver that ConnectivityState registers; the started
 * app tells its pages, and only changes are passed on to the observers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApp.Scripts.class)
public class ConnectivityStateTest {

    /**
     * A null info means no active network. Idling the main looper delivers the broadcast to the
     * registered receivers before the method returns.
     */
    private static void network(NetworkInfo info) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NetworkInfo connected(int type) {
        // A connected, available network of the given type with subtype 0.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void networkChangesReachThePage() throws Exception {
        RunningApp app = new RunningApp();
        try {
            // The page registers for the event first, so the changes that follow are fired into
            // it.
            app.pageSends(app.main, "[{\"c\":\"registerEvents\",\"p\":{\"events\":[\"connectivityDidChange\"]}}]");
            // With the LTE network type on the telephony shadow, the event for a mobile connection
            // is expected to report type 4G and network LTE.
            shadowOf((TelephonyManager) app.activity.getSystemService(Context.TELEPHONY_SERVICE))
                    .setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
            network(connected(ConnectivityManager.TYPE_MOBILE));
            network(null);
            // A lost connection is reported only as connected false, with no type or network.
            assertEquals(Arrays.asList(
                    "SGEvent.fireEvent(\"connectivityDidChange\", [{\"connected\":true,\"type\":\"4G\",\"network\":\"LTE\"}]);",
                    "SGEvent.fireEvent(\"connectivityDidChange\", [{\"connected\":false}]);"),
                    RunningApp.events(app.main, "connectivityDidChange"));
        } finally {
            app.stop();
        }
    }

    @Test
    @Config(application = android.app.Application.class)
    public void onlyChangesReachTheObservers() {
        // Built against the plain Application configured for this test, without the started app.
        ConnectivityState state = new ConnectivityState(RuntimeEnvironment.getApplication(), new ConnectivityMonitor());
        final List<ConnectivityEvent> events = new ArrayList<>();
        state.observers.add(events::add);

        network(connected(ConnectivityManager.TYPE_WIFI));
        // The same Wi-Fi state twice gives a single event, so the three broadcasts give two
        // events.
        network(connected(ConnectivityManager.TYPE_WIFI));
        network(null);

        assertEquals(2, events.size());
        assertEquals(true, events.get(0).connected);
        assertEquals("WIFI", events.get(0).details.type);
        assertEquals(false, events.get(1).connected);
    }
}
