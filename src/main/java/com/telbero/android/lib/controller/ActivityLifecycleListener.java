package com.telbero.android.lib.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.telbero.android.core.event.AppEvent;
import com.telbero.android.core.event.CodeEvent;
import com.telbero.android.core.event.EventDispatcher;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster;

import org.json.JSONArray;

/**
 * Derives app foreground and background state from activity resume and stop counts, tells the web
 * views through the EventBroadcaster and posts a code event on the EventDispatcher.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    protected static final String TAG = ActivityLifecycleListener.class.getSimpleName();

    /* keeps track of resumed activities */
    private static int resumedCount = 0;

    /* keeps track of stopped activities */
    private static int stoppedCount = 0;

    // whether the app was last seen in the foreground
    private static boolean inForeground = false;

    // time of entering the background, -1 if not set
    private long backgroundTimestamp = -1;

    private final EventBroadcaster webViewCache;
    private final EventDispatcher eventDispatcher;

    public ActivityLifecycleListener(EventBroadcaster webViewCache, EventDispatcher eventDispatcher) {
        this.webViewCache = webViewCache;
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // do nothing
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // do nothing
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The counters are static and only ever grow, so the state depends on their difference and
        // not their values; resume then stop for one activity gives 1 == 1, which means
        // background.
        resumedCount++;
        updateBackgroundState();
        AppLogger.info(TAG, "Activity Resumed : " + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // do nothing
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stoppedCount++;
        updateBackgroundState();
        AppLogger.info(TAG, "Activity Stopped : " + activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // do nothing
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        AppLogger.verbose(TAG, "onDestroy called. unregister activity lifecycle callback.");
        Application app = activity.getApplication();
        // Unregisters this listener as soon as any activity is destroyed, so after that no later
        // transitions are seen until it is registered again.
        app.unregisterActivityLifecycleCallbacks(this);
    }

    /**
     * Update the state depending on foreground/active status.
     */
    private void updateBackgroundState() {
        // if equal every resumed activity was stopped => background, else one is resumed => foreground
        if (stoppedCount == resumedCount) {
            // Runs every time the counts become equal, so each stop that evens them sends a fresh
            // background event and resets the timestamp.
            onEnterBackground();
            inForeground = false;
        } else if (resumedCount > stoppedCount) {
            // Runs on every resume while resumed exceeds stopped, but the timestamp guard in
            // onEnterForeground means only the first one after a background period broadcasts.
            onEnterForeground();
            inForeground = true;
        }
    }

    /**
     * Actions when entering background state.
     */
    private void onEnterBackground() {
        // track time of entering background state
        backgroundTimestamp = System.currentTimeMillis();

        webViewCache.broadcastEvent("applicationDidEnterBackground", new JSONArray());

        // dispatch event
        CodeEvent event = new CodeEvent(AppEvent.APPLICATION_DID_ENTER_BACKGROUND);
        eventDispatcher.post(event);
    }

    /**
     * Actions when entering foreground state.
     */
    private void onEnterForeground() {
        // -1 means no background time has been recorded, so a resume without a prior background,
        // such as at first launch, sends no foreground event.
        if (backgroundTimestamp != -1) {
            // compute background time in seconds
            long backgroundTime = (System.currentTimeMillis() - backgroundTimestamp) / 1000;
            // Background duration in whole seconds, truncated by integer division; 2500 ms in
            // background gives 2.
            JSONArray postData = new JSONArray();
            postData.put(backgroundTime);

            webViewCache.broadcastEvent("applicationWillEnterForeground", postData);

            // reset timestamp
            backgroundTimestamp = -1;
        }
    }
}
