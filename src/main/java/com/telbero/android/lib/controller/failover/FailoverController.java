/*
 * Guards boot against resources that never arrive. startFailoverTimer runs a countdown, unless
 * failover is disabled in AppConfig. If the countdown runs out, the current activity's
 * interjection overlay switches to its error view, whose confirm button resets state, clears the
 * pending lists, opens the cache manager and finishes the activity. If the resource monitor
 * finishes first, onFinished hides the overlay, resets state, cancels the timer, replays the
 * queued commands and requests each missing page, then clears everything. The public flags are
 * also set from outside; ResourceReadyRunnable, for example, sets initialized before starting the
 * timer.
 */
package com.telbero.android.lib.controller.failover;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.resourcemonitor.MonitorCallback;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Failover Controller
 * <p/>
 * Collects pending commands and pages until the resource monitor finishes, and shows an
 * error overlay if the failover timer runs out first.
 */
public final class FailoverController implements MonitorCallback {
    /**
     * 20 * 1000 = 20000 ms.
     */
    private static final int FAILOVER_TIME_LIMIT_MS = 20 * 1000;
    public boolean booting;
    public boolean initialized;
    public boolean failoverActive;
    public String logTag = this.getClass().getSimpleName();
    /**
     * Filled by other code; onFinished replays the commands in insertion order.
     */
    public List<Map<String, Object>> pendingCommands = new ArrayList<>();
    private CountDownTimer failoverCountDownTimer;
    /**
     * onFinished logs these entries but does not request them.
     */
    private List<String> missingResources = new ArrayList<>();
    private List<String> missingPages = new ArrayList<>();

    public final void startFailoverTimer() {
        if ((!AppConfig.disableFailover)) {
            // The tick interval is one millisecond longer than the 20000 ms duration, so the timer
            // works as a single delayed onFinish, and onTick is empty.
            failoverCountDownTimer = new CountDownTimer(FAILOVER_TIME_LIMIT_MS,
                    FAILOVER_TIME_LIMIT_MS + 1) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // With no current activity, only an error is logged and no overlay appears.
                    if (AppRegistry.getCurrentActivity() != null) {
                        SGInterjectionOverlay interjectionOverlay =
                                AppRegistry.getCurrentActivity().mainController.interjectionOverlay;
                        if (interjectionOverlay != null) {
                            View.OnClickListener clickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // reset fw
                                    resetState();
                                    // Runs after resetState so nothing queued is replayed after
                                    // the user confirms.
                                    FailoverController.this.clearPending();

                                    // disable failover (shadow mode) in the cache
                                    AppRegistry.instance.cacheManager.open();

                                    // finish
                                    AppRegistry.getCurrentActivity().finish();

                                }
                            };
                            // if the interjection overlay is not visible, show the interjection overlay.
                            if (interjectionOverlay.getVisibility() != View.VISIBLE) {
                                // show is called only if the overlay is hidden; the error view is
                                // then swapped in below either way.
                                interjectionOverlay.show();
                            }

                            // add the click listener
                            Button confirmButton = (Button) interjectionOverlay.errorOverlay.findViewById(AppResources.ViewIds.button_confirm_error);
                            confirmButton.setOnClickListener(clickListener);
                            // show the error screen and hide the loading screen
                            interjectionOverlay.errorOverlay.setVisibility(View.VISIBLE);
                            // The loading view is hidden so that only the error view with its
                            // confirm button is visible.
                            interjectionOverlay.loadingOverlay.setVisibility(View.GONE);

                        }
                    } else {
                        AppRegistry.instance.logger.logError("SGBootAppController: SGCore.getActivity() returned null!");
                    }
                }
            };
            // Each call creates and starts a new timer in the field, and cancelFailoverTimer
            // reaches only the most recent one.
            failoverCountDownTimer.start();
        }
    }

    /**
     * Marks failover as active and drops the expired cache entries; booting and initialized both go
     * back to false.
     */
    final void resetState() {
        // Both paths, the confirm button and onFinished, end here, so failoverActive is true after
        // either.
        booting = false;
        initialized = false;
        failoverActive = true;
        // stop marking pages as shadow pages, then drop the expired entries
        AppRegistry.instance.cacheManager.trimExpired();
        // The expired entries are trimmed first, so the reload works on the trimmed cache.
        AppRegistry.instance.cacheManager.reload();
    }

    public final void addMissingPage(String id) {
        missingPages.add(id);
    }

    @Override
    public final void onFinished() {
        final String TAG = logTag;

        AppLogger
                .info(TAG,
                        "Manually started resourceMonitor is finished.",
                        true);

        SGInterjectionOverlay interjectionOverlay =
                AppRegistry.getCurrentActivity().mainController.interjectionOverlay;
        if (interjectionOverlay != null
                && interjectionOverlay.getVisibility() == View.VISIBLE) {

            interjectionOverlay.hide();
        }

        resetState();
        // Cancelled here so the error overlay cannot appear after the monitor has already
        // finished.
        cancelFailoverTimer();

        for (Map<String, Object> command : pendingCommands) {
            // The commands run in queue order, each with null as the second argument.
            SGCommandHandler.getInstance().performCommandsFromCommandCollection(command, null);
        }

        AppLogger.debug(TAG, "request missing resources \n -----------------------------------",
                true);
        for (String resourceId : missingResources) {
            AppLogger.debug(TAG, "-> " + resourceId, true);

        }

        AppLogger.debug(TAG, "request missing pages \n --------------------------------", true);
        for (String pageId : missingPages) {
            AppLogger.debug(TAG, "-> " + pageId, true);
            // Each missing page is requested again with false as the second argument.
            AppRegistry.getCurrentActivity().mainController.pageRequester.requestPage(pageId, false);
        }

        // Cleared last, so a second onFinished replays and requests nothing.
        clearPending();
    }

    final void clearPending() {
        pendingCommands.clear();
        missingResources.clear();
        missingPages.clear();
    }

    public final void cancelFailoverTimer() {
        AppLogger.info(logTag, "Attempting to cancel failoverCountDownTimer: "
                + failoverCountDownTimer, true);
        // The timer is null if it was never started, for example when failover is disabled.
        if (failoverCountDownTimer != null) {
            failoverCountDownTimer.cancel();
            AppLogger.info(logTag, "Cancelled failoverCountDownTimer: " + failoverCountDownTimer,
                    true);
        }
    }
}
