package com.telbero.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbero.android.core.event.Event;
import com.telbero.android.core.event.EventDispatcher;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.logger.LogEvent;
import com.telbero.android.lib.R;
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
import java.util.Map;
import java.util.stream.Stream;

/**
 * The README's start command (not a test: surefire's default patterns do not pick it up). Starts the
 * shop API server stand-in, then SGApplication and the launcher activity under Robolectric, runs the
 * main looper until the start page is loaded, passes the page commands of the file named by
 * -Dpage.commands (one JSON command list a line) to the main web view's SGJavascriptBridge, and prints
 * what happened. -Dlaunch.link=URI starts the app with that link (a VIEW intent); -Dlaunch.push=JSON hands
 * the message data (a JSON object) to the app's messaging service and starts the app by tapping its
 * notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApp.Scripts.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        List<String> ran = new ArrayList<>();
        EventDispatcher sink = AppLogger.sink;
        // Wraps the logger's sink: every event is still forwarded, and messages starting with
        // "perform " are also collected.
        AppLogger.sink = new EventDispatcher() {
            public void register(Object subscriber) { sink.register(subscriber); }
            public void unregister(Object subscriber) { sink.unregister(subscriber); }
            public void post(Event event) {
                // Every posted event is cast to LogEvent; any other event type would throw here.
                String message = ((LogEvent) event).record.message;
                if (message != null && message.startsWith("perform ")) {
                    // Drops the 8 characters of "perform ", leaving the command text.
                    ran.add(message.substring(8));
                }
                sink.post(event);
            }
        };
        Intent launch = null;
        // When both properties are set, the link is used and the push is ignored.
        if (System.getProperty("launch.link") != null) {
            launch = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("launch.link")));
        } else if (System.getProperty("launch.push") != null) {
            Map<String, String> data = new Gson().fromJson(System.getProperty("launch.push"),
                    new TypeToken<Map<String, String>>() { }.getType());
            // Flattens the map into key, value, key, value… for the varargs call.
            Notification shown = RunningApp.receivePush(data.entrySet().stream()
                    .flatMap(entry -> Stream.of(entry.getKey(), entry.getValue())).toArray(String[]::new));
            // The intent the notification's tap would send becomes the launch intent.
            launch = shadowOf(shown.contentIntent).getSavedIntent();
            System.out.println("[app] notification tapped: " + shown.extras.getString(Notification.EXTRA_TITLE));
        }
        RunningApp app = new RunningApp(launch);
        if (launch != null) {
            View overlay = app.activity.findViewById(R.id.viewPushOverlay);
            RunningApp.runUntil(() -> !RunningApp.showing(overlay));
            System.out.println("[app] overlay gone");
        }
        String file = System.getProperty("page.commands");
        if (file != null) {
            for (String line : Files.readAllLines(new File(file).toPath())) {
                if (!line.isBlank()) {
                    // The script count from before the command, so only the scripts it caused are
                    // printed.
                    int before = RunningApp.scripts(app.main).size();
                    System.out.println("[page] " + line);
                    app.pageSends(app.main, line);
                    // Gives work on other threads half a second, then runs what it posted to the
                    // main looper.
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
                    + (shadow.getLastLoadDataWithBaseURL() != null ? shadow.getLastLoadDataWithBaseURL().baseUrl + " "
                    + shadow.getLastLoadDataWithBaseURL().data.replaceFirst("(?s).*<title>(.*?)</title>.*|(?s).*", "\"$1\"")
                    : shadow.getLastLoadedUrl() != null ? shadow.getLastLoadedUrl() : "(nothing loaded)"));
        }
        app.stop();
    }
}
