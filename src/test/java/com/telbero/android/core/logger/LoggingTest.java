/*
 * Exercises the logging paths of the core graph that TestCore.start builds. These are records
 * posted to the EventBus, messages sent to the API server's log endpoints, the app start time
 * report, lines written under the crash-log tag, and records streamed to a socket. Each test
 * starts the core itself; tearDown unregisters this subscriber and stops both the core and the
 * server. Background work is awaited with TestCore.await, which polls up to 100 times, 50 ms
 * apart.
 */
package com.telbero.android.core.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.telbero.android.core.CoreComponent;
import com.telbero.android.core.TestCore;
import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.logger.timelog.TimeLogListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.ShopApiServer;

/** App-wide logging, server log, time log, crash-log breadcrumbs and the remote log writer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggingTest {
    private Application app;
    private CoreComponent core;
    private ShopApiServer server;
    /**
     * The list is synchronized because records may be posted from threads other than the test's.
     */
    private final List<LogRecord> records = Collections.synchronizedList(new ArrayList<LogRecord>());

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // appLoggerPostsRecordsOnTheBus expects exactly one record, so debug mode is switched off
        // before every test.
        AppConfig.debugEnabled = false;
        // Port 0 lets the system pick a free port. server.url() then reports it, and both log URLs
        // point at its applog paths.
        server = new ShopApiServer(new File("stubs/shop")).start(0);
        LogUrls.errorUrl = server.url() + "applog/error";
        LogUrls.debugUrl = server.url() + "applog/debug";
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        TestCore.stop(core);
        server.stop();
    }

    @Subscribe
    public void onLog(LogEvent event) {
        // other parts of the process may log meanwhile
        if ("Tag".equals(event.record.tag)) {
            records.add(event.record);
        }
    }

    @Test
    public void appLoggerPostsRecordsOnTheBus() {
        core = TestCore.start(app);
        EventBus.getDefault().register(this);
        AppLogger.error("Tag", "broken", false);
        // the two-argument forms log only in debug mode
        AppLogger.info("Tag", "quiet");
        assertEquals(1, records.size());
        assertEquals(LogRecord.Level.ERROR, records.get(0).level);
        assertEquals("broken", records.get(0).message);
    }

    @Test
    public void serverLoggerSendsErrorAndDebugMessages() throws Exception {
        core = TestCore.start(app);
        core.getLogSender().logError("payment failed");
        core.getLogSender().log("page shown");
        // Sending happens off the test thread and messages arrive URL-encoded, so the wait looks
        // for the %20 forms.
        assertTrue(TestCore.await(() -> logs().contains("page%20shown") && logs().contains("payment%20failed")));
        String all = logs();
        assertTrue(all, all.contains("/applog/error?") && all.contains("errorDescription=payment%20failed"));
        assertTrue(all, all.contains("/applog/debug?") && all.contains("errorDescription=page%20shown"));
        assertTrue(all, all.contains("platform=android"));
    }

    /** The log calls the server got; its thread adds to the list meanwhile. */
    private String logs() {
        synchronized (server.logs) {
            return String.join("\n", server.logs);
        }
    }

    @Test
    public void timeLoggerReportsTheAppStartTime() throws Exception {
        core = TestCore.start(app);
        // An array holds the reported time so the anonymous listener can write to it.
        final long[] used = {0};
        core.getLogFilter().addListener(new TimeLogListener() {
            @Override
            public void reportRequest(String eventName, long time) {
            }

            @Override
            public void reportAppStart(long usedTime, long launchStartTime, long launchEndTime) {
                used[0] = usedTime;
            }
        });
        // The 20 ms sleep between the two calls gives the reported used time room to be above
        // zero.
        core.getLogEntryReader().logAppStart();
        Thread.sleep(20);
        core.getLogEntryReader().logAppStart();
        assertTrue(TestCore.await(() -> used[0] > 0));
    }

    @Test
    public void bridgeCallsReachTheCrashLog() throws Exception {
        core = TestCore.start(app);
        // The page and the device id are expected to show up as lines under the crash-log tag,
        // read back through Robolectric's ShadowLog.
        core.getLogEventSink().setPage("start", "https://shop.example/", 60.0, "main");
        core.getLogStore().forward("device-7");
        assertTrue(TestCore.await(() -> crashLog().contains("setPage->")));
        assertTrue(crashLog().contains("deviceId=device-7"));
    }

    private static String crashLog() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crashlytics")) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void flaggedRecordsGoToTheLogViewerHost() throws Exception {
        try (ServerSocket viewer = new ServerSocket(0)) {
            // The viewer host and port go into shared preferences before the core starts, so the
            // graph built next reads them; commit writes them synchronously.
            app.getSharedPreferences("sg_hybrid_shared_prefs", Context.MODE_PRIVATE).edit()
                    .putString("sg_sp_app_config_ns_logger_ip", "127.0.0.1")
                    .putInt("sg_sp_app_config_ns_logger_port", viewer.getLocalPort()).commit();
            core = TestCore.start(app);
            // The final true flags this record for the log viewer host.
            AppLogger.error("Cart", "lost item", true);
            // With a five-second timeout, accept throws instead of hanging if the logger never
            // connects.
            viewer.setSoTimeout(5000);
            try (Socket socket = viewer.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                // The viewer receives one line per record: the level letter, a slash, the tag, a
                // colon and the message.
                assertEquals("E/Cart: lost item", in.readLine());
            }
        }
    }
}
