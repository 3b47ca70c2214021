/*
 * Times an API request by reading the time source once at the start and once at the end, and
 * passes the difference to the time logger as a success or a failure. The caller keeps the start
 * value between the two calls. Nothing is stored here, so overlapping requests can each be timed
 * with their own start value.
 */
package com.telbero.android.lib.core.request.apiconnection.new_engine.dispatcher;

import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.logger.timelog.TimeLogger;
import com.telbero.android.lib.controller.webview.UserAgentBuilder;
import com.telbero.android.lib.controller.webview.pipeline.PipelineResponder;
import com.telbero.android.lib.controller.webviewcache.WebViewCache;
import com.telbero.android.lib.util.TimeSource;

import dagger.Lazy;

/**
 * Times API requests and reports the durations to the time log.
 */
public final class RequestUtils {

    private final TimeSource timeSource;
    private final Lazy<PipelineResponder> pipelineResponder;
    private final WebViewCache webViewCache;
    private final TimeLogger timeLogger;
    private final ServerLogger serverLogger;
    private final UserAgentBuilder userAgentBuilder;

    public RequestUtils(final TimeSource timeSource, final Lazy<PipelineResponder> pipelineResponder,
                        final WebViewCache webViewCache, final TimeLogger timeLogger,
                        final ServerLogger serverLogger, final UserAgentBuilder userAgentBuilder) {
        this.timeSource = timeSource;
        this.pipelineResponder = pipelineResponder;
        this.webViewCache = webViewCache;
        this.timeLogger = timeLogger;
        this.serverLogger = serverLogger;
        this.userAgentBuilder = userAgentBuilder;
    }

    /**
     * @return the start time of a request, to be handed to {@link #logSuccess} or {@link #logFailure}
     */
    public final long startTiming() {
        // The value returned must be kept by the caller and passed to exactly one of logSuccess or
        // logFailure.
        return timeSource.getCurrentTimeMillis();
    }

    public final void logSuccess(final long startTime) {
        // Example: a start of 1000 and a current reading of 1250 log a duration of 250. The
        // duration is only as meaningful as the start value passed in.
        timeLogger.logApiSuccess(timeSource.getCurrentTimeMillis() - startTime);
    }

    public final void logFailure(final long startTime) {
        // The same arithmetic as logSuccess, reported as a failure, so both outcomes are measured
        // over the same span.
        timeLogger.logApiFailure(timeSource.getCurrentTimeMillis() - startTime);
    }
}
