package com.telbero.android.core.logger.debug.service;

import static org.junit.Assert.assertTrue;

import com.telbero.android.core.TestCore;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.logger.LogUrls;
import com.telbero.android.core.logger.debug.upload.UploadConfig;
import com.telbero.android.core.logger.debug.upload.UploadConfigEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;

import stubserver.ShopApiServer;

/**
 * The debug log service (injected through the application) writes the log into chunk files and
 * uploads them gzipped when an observed tag is logged.
 */
@RunWith(RobolectricTestRunner.class)
public class SGLoggingServiceTest {

    @Test
    public void uploadsTheLogWhenAnObservedTagIsLogged() throws Exception {
        // The server's own URL is read back below, so the uploader is pointed at whatever address
        // it came up on.
        ShopApiServer server = new ShopApiServer(new File("stubs/shop")).start(0);
        // read once by the uploader, before the service is injected
        LogUrls.debugUrl = server.url() + "applog/debug";
        // Robolectric's startCommand takes the flags (0) and the start id (1).
        ServiceController<SGLoggingService> service = Robolectric.buildService(SGLoggingService.class).create().startCommand(0, 1);
        try {
            // what the setDebugLoggingEnabled command posts
            AppLogger.sink.post(new UploadConfigEvent(new UploadConfig(0, 0, new String[] {"checkout"})));
            AppLogger.error("checkout", "payment failed", false);

            // The upload is asynchronous, so this polls the server's log until the encoded "debug
            // log" request shows up.
            assertTrue(TestCore.await(() -> String.join(" ", server.logs).contains("debug%20log")));
            String upload = String.join(" ", server.logs);
            assertTrue(upload, upload.contains("/applog/debug?") && upload.contains("errorDescription=checkout"));
            final File files = RuntimeEnvironment.getApplication().getFilesDir();
            // uploaded archives are deleted
            assertTrue(TestCore.await(() -> files.list((dir, name) -> name.endsWith(".gzip")).length == 0));
        } finally {
            // In finally, so a failing assertion still releases the service and the server.
            service.destroy();
            server.stop();
        }
    }
}
