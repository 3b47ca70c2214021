package com.telbero.android.lib.controller.connectivity.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Android's connectivity broadcasts reach the receiver that ConnectivityState registers; only
 * changes are passed on to its observers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConnectivityStateTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void network(NetworkInfo info) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyChangesReachTheObservers() {
        ConnectivityState state = new ConnectivityState(app, new ConnectivityMonitor());
        final List<ConnectivityEvent> events = new ArrayList<>();
        state.observers.add(events::add);

        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        network(null);

        assertEquals(2, events.size());
        assertEquals(true, events.get(0).connected);
        assertEquals("WIFI", events.get(0).details.type);
        assertEquals(false, events.get(1).connected);
    }
}
