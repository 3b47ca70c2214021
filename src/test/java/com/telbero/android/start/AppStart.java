package com.telbero.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbero.android.core.event.Event;
import com.telbero.android.core.event.EventDispatcher;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.logger.LogEvent;
import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.push.SGFirebaseMessagingService;
import com.telbero.android.lib.view.custom.SGWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
        Intent launch = null;
        if (System.getProperty("launch.link") != null) {
            launch = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("launch.link")));
        } else if (System.getProperty("launch.push") != null) {
            Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
            Map<String, String> data = new Gson().fromJson(System.getProperty("launch.push"),
                    new TypeToken<Map<String, String>>() { }.getType());
            data.forEach(message::putExtra);
            Robolectric.buildService(SGFirebaseMessagingService.class, message).create().startCommand(0, 1);
            List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
            launch = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
            System.out.println("[app] notification tapped: " + shown.get(shown.size() - 1).extras.getString(Notification.EXTRA_TITLE));
        }
        RunningApp app = new RunningApp(launch);
        if (launch != null) {
            View overlay = app.activity.findViewById(R.id.viewPushOverlay);
            RunningApp.runUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return overlay.getVisibility() != View.VISIBLE;
            });
            System.out.println("[app] overlay gone");
        }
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
                    + (shadow.getLastLoadDataWithBaseURL() != null ? shadow.getLastLoadDataWithBaseURL().baseUrl + " "
                    + shadow.getLastLoadDataWithBaseURL().data.replaceFirst("(?s).*<title>(.*?)</title>.*|(?s).*", "\"$1\"")
                    : shadow.getLastLoadedUrl() != null ? shadow.getLastLoadedUrl() : "(nothing loaded)"));
        }
        app.stop();
    }
}
