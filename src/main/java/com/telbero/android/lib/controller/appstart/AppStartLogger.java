/*
 * Turns app start timings delivered through the TimeLogListener callbacks into one
 * appSession/appStart event and broadcasts it to the splash event sink under "logTime". The
 * constructor registers the instance with the given TimeLogRegistry, so timings reach it only
 * after construction; request timings are ignored.
 */
package com.telbero.android.lib.controller.appstart;

import com.telbero.android.core.logger.timelog.TimeLogListener;
import com.telbero.android.core.logger.timelog.TimeLogRegistry;
import com.telbero.android.core.update.UpdateChecker;
import com.telbero.android.lib.controller.webview.event.broadcast.SplashBufferedEventSink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the app start timings as an appSession/appStart event under "logTime".
 */
public final class AppStartLogger implements TimeLogListener {

    private SplashBufferedEventSink callback;
    private UpdateChecker sessionState;

    public AppStartLogger(final TimeLogRegistry logRegistry,
                          final SplashBufferedEventSink callback,
                          final UpdateChecker state) {
        this.callback = callback;
        this.sessionState = state;

        // Both fields are assigned before registering, so a callback arriving right after
        // registration finds the sink and update checker set.
        logRegistry.addListener(this);
    }

    @Override
    public final void reportRequest(String requestUrl, long duration) {
        // don't implement here
    }

    @Override
    public final void reportAppStart(final long codeStart, final long jsReady, final long appReady) {
        JSONArray events = new JSONArray();

        boolean firstTimeLaunched = sessionState.isFirstLaunch();
        boolean appUpdated = sessionState.isAppUpdated();

        // Either flag makes it a cold start, e.g. a launch after an update with isFirstLaunch
        // false still reports coldStart true.
        boolean codeWasColdStarted = firstTimeLaunched || appUpdated;

        try {
            JSONObject attributes = new JSONObject();
            attributes.put("firstCodeExecution", jsReady);
            attributes.put("splashScreenHide", appReady);
            attributes.put("coldStart", codeWasColdStarted);

            JSONObject events_post = new JSONObject();
            events_post.put("category", "appSession");
            events_post.put("action", "appStart");
            events_post.put("params", attributes);

            events.put(events_post);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Broadcast runs even when building the event threw, and the array is then sent empty.
        this.callback.broadcastEvent("logTime", events);
    }
}
