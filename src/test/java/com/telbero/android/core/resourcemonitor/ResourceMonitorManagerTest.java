/*
 * Drives ResourceMonitorManager through NotificationCenter posts under "sgResourceMonitor".
 * Monitoring starts, a web view reports that it started loading, and a stop is requested. The stop
 * condition must fire only once the same view reports it finished, and the start callback must run
 * exactly once.
 */
package com.telbero.android.core.resourcemonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telbero.android.core.notification.NotificationCenter;
import com.telbero.android.core.notification.event.ResourceMonitorEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resource monitor waits for the web views that started loading while it ran. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceMonitorManagerTest {

    @Test
    public void finishesWhenTheLastWebViewHasLoaded() {
        NotificationCenter center = new NotificationCenter();
        ResourceMonitorManager manager = new ResourceMonitorManager(center, new MonitorConfig());
        // Single-element arrays let the lambdas and the anonymous class change these values, since
        // captured locals must be effectively final.
        final int[] finished = {0};
        final boolean[] stopped = {false};
        // The same entry instance is passed in both the start and the finish event.
        ResourceEntry webView = () -> 7L;

        manager.startMonitor(() -> finished[0]++);
        center.postNotification("sgResourceMonitor",
                new ResourceMonitorEvent(webView, MonitorEventType.EventType.WEBVIEW_STARTED_LOADING));
        // isDone reports whether stop has been called, so the condition stays pending until the
        // manager stops it.
        manager.stopMonitor(new StopCondition() {
            @Override
            public void stop() {
                stopped[0] = true;
            }

            @Override
            public boolean isDone() {
                return stopped[0];
            }
        });
        // the web view is still loading
        assertFalse(stopped[0]);

        center.postNotification("sgResourceMonitor",
                new ResourceMonitorEvent(webView, MonitorEventType.EventType.WEBVIEW_FINISHED_LOADING));
        assertTrue(stopped[0]);
        // The callback given to startMonitor ran once, when the monitor finished.
        assertEquals(1, finished[0]);
    }
}
