package com.telbero.android.start;

import com.telbero.android.core.event.Event;
import com.telbero.android.core.event.EventDispatcher;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.logger.LogEvent;
import com.telbero.android.lib.view.custom.SGWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (not a test: surefire's default patterns do not pick it up). Starts the
 * shop API server stand-in, then SGApplication and the launcher activity under Robolectric, runs the
 * main looper until the start page is loaded, passes the page commands of the file named by
 * -Dpage.commands (one JSON command list a line) to the main web view's SGJavascriptBridge, and prints
 * what happened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApp.Scripts.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        List<String> ran = new ArrayList<>();
        EventDispatcher sink = AppLogger.sink;
        AppLogger.sink = new EventDispatcher() {
            public void register(Object subscriber) { sink.register(subscriber); }
            public void unregister(Object subscriber) { sink.unregister(subscriber); }
            public void post(Event event) {
                String message = ((LogEvent) event).record.message;
                if (message != null && message.startsWith("perform ")) {
                    ran.add(message.substring(8));
                }
                sink.post(event);
            }
        };
        RunningApp app = new RunningApp();
        String file = System.getProperty("page.commands");
        if (file != null) {
            for (String line : Files.readAllLines(new File(file).toPath())) {
                if (!line.isBlank()) {
                    int before = RunningApp.scripts(app.main).size();
                    System.out.println("[page] " + line);
                    app.pageSends(app.main, line);
                    Thread.sleep(500);
                    RunningApp.idle();
                    for (String script : RunningApp.scripts(app.main).subList(before, RunningApp.scripts(app.main).size())) {
                        System.out.println("[page] <- " + script);
                    }
                }
            }
        }
        System.out.println("[app] server commands received: " + app.server.receivedNames());
        System.out.println("[app] commands run: " + ran);
        for (SGWebView view : RunningApp.findAll(app.activity.getWindow().getDecorView(), SGWebView.class, new ArrayList<>())) {
            ShadowWebView shadow = Shadow.extract(view);
            System.out.println("[app] web view " + view.getClass().getSimpleName() + ": "
                    + (shadow.getLastLoadDataWithBaseURL() != null ? shadow.getLastLoadDataWithBaseURL().baseUrl
                    : shadow.getLastLoadedUrl() != null ? shadow.getLastLoadedUrl() : "(nothing loaded)"));
        }
        app.stop();
    }
}
