package com.telbero.android.core.inject;

import com.b.a.a.k;
import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.logger.timelog.TimeLogListener;

final class AnalyticsTracker implements TimeLogListener {

    private String TAG = this.getClass().getSimpleName();
    private final boolean enabled;
    private final com.b.a.a.a_2 answers;

    public AnalyticsTracker(com.b.a.a.a_2 answers) {
        this.answers = answers;
        // Analytics are sent only in non-debug builds; every report method checks this flag.
        this.enabled = !AppConfig.debug;
        if(this.enabled) {
            k versionEvent = new k("appVersion");
            versionEvent.a("version", AppConfig.appVersion);
            this.answers.a(versionEvent);
        }
    }

    @Override
    public final void reportAppStart(long startupDuration, long processBindTime, long installTime) {
        if(this.enabled) {
            k event = new k("appStart");
            event.a("duration", startupDuration);
            AppLogger.verbose(TAG, "log app start time", true);
            answers.a(event);
        }
    }

    @Override
    public final void reportRequest(String endPoint, long duration) {
        if(this.enabled) {
            // The endpoint string itself becomes the event name, so each endpoint is a separate
            // event type.
            k event = new k(endPoint);
            event.a("requestTime", duration);
            AppLogger.debug(TAG, "log api request for '" + endPoint+ "' time: " + duration);
            answers.a(event);
        }
    }
}
