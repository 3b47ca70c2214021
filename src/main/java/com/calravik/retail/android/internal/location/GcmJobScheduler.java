/*
 * Schedules background work through GcmNetworkManager and turns each task run back into a call on
 * the inherited jobListener. start registers two periodic tasks and a one-off fallback, while
 * setInterval and setEnabled add or cancel one-off dwell-check and retry tasks; every task targets
 * PlotTaskService. handleIntent receives the job-trigger action with the task's tag in the job-tag
 * extra. It maps data-update tags to onStop and refresh or dwell tags to onStart. The notification
 * failure count in Settings2 is shared state: setEnabled reads it as a backoff, and each retry run
 * increments it.
 */
package com.calravik.retail.android.internal.location;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.Task;
import com.calravik.retail.android.PlotTaskService;
import com.calravik.retail.android.internal.BeaconComponent;
import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.services.BaseJobScheduler;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.util.Logger;

import java.util.Arrays;
import java.util.Collection;

public final class GcmJobScheduler extends BaseJobScheduler implements BeaconComponent {
    private final String logTag = "GoogleJobScheduler";
    /**
     * These durations are in seconds, the unit GcmNetworkManager uses for periods, flex and
     * execution windows.
     */
    private final int efficientIntervalSec = 3 * 3600;
    private final int refreshIntervalSec = 4 * 3600;
    private final int fallbackIntervalSec = 6 * 3600;
    private final int dwellIntervalSec = 1 * 3600;
    private final int retryIntervalSec = 1 * 1800;
    private final int retryWindowSec = 10 * 60;
    private final int dwellCheckSec = 60;
    private final int fallbackWindowSec = 10 * 60;

    private final Context context;
    private final Settings2 settings;

    public GcmJobScheduler(Context context, Settings2 settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public final void start() {
        GcmNetworkManager apiClient = GcmNetworkManager.getInstance(this.context);

        // Periodic data update every 3 hours (10800 s). The 30-minute retry value (1800 s) is
        // passed to setFlex.
        PeriodicTask dataUpdateTaskRequest = new PeriodicTask.Builder()
                .setRequiredNetwork(1)
                .setRequiresCharging(true)
                .setService(PlotTaskService.class)
                .setPersisted(true)
                .setUpdateCurrent(true)
                .setPeriod((long) this.efficientIntervalSec)
                .setTag("Plot-Efficient-Dataupdate")
                .setFlex((long) this.retryIntervalSec)
                .build();
        // setUpdateCurrent(true) makes scheduling an already pending tag replace that task, so
        // calling start again, as the job-initialize action does, does not stack duplicates.
        // setPersisted(true) keeps the tasks across device reboots.
        apiClient.schedule(dataUpdateTaskRequest);

        // The fallback one-off is armed 4 to 6 hours out on each start, and handleIntent re-arms
        // it after each data-update run. Because re-arming replaces the pending task, it fires
        // only after a 4-to-6-hour stretch with no data-update run.
        scheduleFallback(apiClient);

        // Second periodic task, tagged Plot-Refresh, runs every hour (3600 s). The 10-minute value
        // (600 s) is passed to setFlex.
        PeriodicTask refreshTaskRequest = new PeriodicTask.Builder()
                .setRequiredNetwork(2)
                .setRequiresCharging(false)
                .setService(PlotTaskService.class)
                .setPersisted(true)
                .setUpdateCurrent(true)
                .setPeriod((long) this.dwellIntervalSec)
                .setTag("Plot-Refresh")
                .setFlex((long) this.fallbackWindowSec)
                .build();
        apiClient.schedule(refreshTaskRequest);
    }

    @Override
    public final void stop() {
        // Cancels every task registered for PlotTaskService, including the one-off dwell, retry
        // and fallback tasks, not only the periodic ones.
        GcmNetworkManager.getInstance(this.context).cancelAllTasks(PlotTaskService.class);
    }

    private void cancelTask(String tag) {
        // Cancellation errors are logged and swallowed, so disabling a task does not throw to the
        // caller.
        try {
            GcmNetworkManager.getInstance(this.context).cancelTask(tag, PlotTaskService.class);
        } catch (Exception e) {
            Logger.log(this.context, this.logTag, "Failed to cancel task", e);
        }
    }

    @Override
    public final void setInterval(long interval) {
        // Zero or a negative interval cancels the pending dwell check instead of scheduling one.
        if (interval <= 0) {
            String tag = "Plot-Dwell-Check";
            cancelTask(tag);
            return;
        }
        GcmNetworkManager apiClient = GcmNetworkManager.getInstance(this.context);
        String str = "Plot-Dwell-Check";
        OneoffTask dwellCheckTask = new OneoffTask.Builder()
                .setRequiredNetwork(Task.NETWORK_STATE_CONNECTED)
                .setRequiresCharging(false)
                .setService(PlotTaskService.class)
                .setPersisted(true)
                .setUpdateCurrent(true)
                .setTag(str)
                .setExecutionWindow(interval, interval + ((long) this.dwellCheckSec))
                .build();
        // The task may run between interval and interval plus 60 seconds after scheduling. For
        // example, 300 gives a window of 300–360 s. Reusing the tag replaces any earlier dwell
        // check.
        apiClient.schedule(dwellCheckTask);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // Disabling cancels only the retry task and leaves the stored failure count as it is.
        if (!enabled) {
            String tag = "Plot-Retry-Dataupdate";
            cancelTask(tag);
            return;
        }
        // The failure count is the backoff in minutes, and absent counts as 0. For example, 15 gives a
        // window of 900–1500 s; absent gives 0–600 s.
        int interval = ((Integer) this.settings.getNotificationFailureCount().getOrElse(Integer.valueOf(0))).intValue() * 60;
        GcmNetworkManager apiClient = GcmNetworkManager.getInstance(this.context);
        String str = "Plot-Retry-Dataupdate";
        OneoffTask retryTask = new OneoffTask.Builder()
                .setRequiredNetwork(Task.NETWORK_STATE_CONNECTED)
                .setRequiresCharging(false)
                .setService(PlotTaskService.class)
                .setPersisted(true)
                .setUpdateCurrent(true)
                .setTag(str)
                .setExecutionWindow((long) interval, (long) (interval + this.retryWindowSec))
                .build();
        apiClient.schedule(retryTask);
    }

    /**
     * Static because it needs only the manager. start and handleIntent share it, so both arm the
     * same tag with the same 4–6 hour window.
     */
    private static void scheduleFallback(GcmNetworkManager apiClient) {
        String str = "Plot-Fallback-Dataupdate";
        OneoffTask fallbackTaskRequest = new OneoffTask.Builder()
                .setRequiredNetwork(Task.NETWORK_STATE_CONNECTED)
                .setRequiresCharging(false)
                .setService(PlotTaskService.class)
                .setPersisted(true)
                .setUpdateCurrent(true)
                .setTag(str)
                .setExecutionWindow((long) (4 * 3600), (long) (6 * 3600))
                .build();
        apiClient.schedule(fallbackTaskRequest);
    }

    @Override
    public final Collection<String> getActions() {
        // These are the two intent actions handleIntent responds to; it ignores any other action.
        return Arrays.asList("com.calravik.job-trigger", "com.calravik.job-initialize");
    }

    @Override
    public final void handleIntent(Intent intent, CallTracker callTracker) {
        // A missing job-tag extra gives null, which matches no tag, so that run is only logged.
        if ("com.calravik.job-trigger".equals(intent.getAction())) {
            String taskTag = intent.getStringExtra("job-tag");
            Logger.log(this.context, this.logTag, "Starting in background for task: %s", taskTag);
            // Each retry run raises the failure count by one before the listener is told, so the
            // next setEnabled(true) waits a minute longer. For example, a stored 3 becomes 4,
            // which gives a 240–840 s window.
            if ("Plot-Retry-Dataupdate".equals(taskTag)) {
                int backoff = ((Integer) this.settings.getNotificationFailureCount().getOrElse(Integer.valueOf(0))).intValue();
                int nextBackoff = backoff + 1;
                this.settings.setNotificationFailureCount(nextBackoff);
            }
            if ("Plot-Efficient-Dataupdate".equals(taskTag)
                    || "Plot-Fallback-Dataupdate".equals(taskTag)
                    || "Plot-Retry-Dataupdate".equals(taskTag)) {
                // Every data-update run goes to the listener's onStop and pushes the fallback
                // another 4–6 hours out.
                jobListener.onStop(callTracker);
                scheduleFallback(GcmNetworkManager.getInstance(this.context));
            } else if ("Plot-Refresh".equals(taskTag)) {
                jobListener.onStart(callTracker);
            } else if ("Plot-Dwell-Check".equals(taskTag)) {
                jobListener.onStart(callTracker);
            }
        } else if ("com.calravik.job-initialize".equals(intent.getAction())) {
            // Initialization re-registers all start-time tasks, replacing the existing ones
            // because of setUpdateCurrent.
            start();
        }
    }
}
