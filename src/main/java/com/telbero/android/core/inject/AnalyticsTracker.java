/*
 * Reports app timing to Answers as custom events, acting as the TimeLogListener that the app's
 * timing code calls. Nothing is sent in debug builds. The enabled flag is read from AppConfig
 * once, in the constructor, which also logs an appVersion event right away.
 */
package com.telbero.android.core.inject;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.logger.timelog.TimeLogListener;

final class AnalyticsTracker implements TimeLogListener {

    private String TAG = this.getClass().getSimpleName();
    private final boolean enabled;
    private final Answers answers;

    public AnalyticsTracker(Answers answers) {
        this.answers = answers;
        // Fixed at construction, so changing AppConfig.debugEnabled later has no effect on an
        // existing tracker.
        this.enabled = !AppConfig.debugEnabled;
        if(this.enabled) {
            CustomEvent versionEvent = new CustomEvent("appVersion");
            versionEvent.putCustomAttribute("version", AppConfig.appVersion);
            this.answers.logCustom(versionEvent);
        }
    }

    @Override
    public final void reportAppStart(long startupDuration, long processBindTime, long installTime) {
        if(this.enabled) {
            CustomEvent event = new CustomEvent("appStart");
            event.putCustomAttribute("duration", startupDuration);
            AppLogger.verbose(TAG, "log app start time", true);
            answers.logCustom(event);
        }
    }

    @Override
    public final void reportRequest(String endPoint, long duration) {
        if(this.enabled) {
            // The endpoint string itself is the event name, so each endpoint shows up as its own
            // event type, with its time in requestTime.
            CustomEvent event = new CustomEvent(endPoint);
            event.putCustomAttribute("requestTime", duration);
            AppLogger.debug(TAG, "log api request for '" + endPoint+ "' time: " + duration);
            answers.logCustom(event);
        }
    }
}
