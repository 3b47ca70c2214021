/*
 * Receives tasks from GcmNetworkManager and forwards each as an explicit intent to
 * PlotBroadcastHandler: a run carries the task tag in "job-tag", and task initialization sends a
 * separate action. Each entry point logs failures instead of throwing them, except that
 * ThreadDeath is rethrown.
 */
package com.calravik.retail.android;

import android.content.Intent;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;
import com.calravik.retail.android.internal.util.Logger;

/**
 * Service receiving tasks from the Google Play Services GcmNetworkManager.
 *
 * see <a href="https://developer.android.com/reference/com/google/android/gms/gcm/GcmNetworkManager.html">GcmNetworkManager</a>.
 */
public final class PlotTaskService extends GcmTaskService {
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            return super.onStartCommand(intent, flags, startId);
        } catch (Throwable e) {
            // ThreadDeath is rethrown so thread stopping still works; every other throwable,
            // errors included, is logged.
            if (e instanceof ThreadDeath) {
                throw (ThreadDeath) e;
            }

            Logger.error(this, "TaskService", "Failed to start TaskService.", e);

            // START_NOT_STICKY tells Android not to recreate the service if it is killed after
            // this failed start.
            return START_NOT_STICKY;
        }
    }

    @Override
    public final int onRunTask(TaskParams taskParams) {
        try {
            String tag = taskParams.getTag();

            Intent intent = new Intent("com.calravik.job-trigger", null, this, PlotBroadcastHandler.class);
            intent.putExtra("job-tag", tag);
            IntentDispatcher.dispatch("TaskService", this, intent);
            // Success reports only that handing the tag off did not throw; the task's work is left
            // to PlotBroadcastHandler.
            return GcmNetworkManager.RESULT_SUCCESS;
        } catch (Exception e) {
            Logger.error(this, "TaskService", "Failed to run scheduled task", e);
            return GcmNetworkManager.RESULT_FAILURE;
        }
    }

    @Override
    public final void onInitializeTasks() {
        try {
            IntentDispatcher.dispatch("TaskService", this, new Intent("com.calravik.job-initialize", null, this, PlotBroadcastHandler.class));
        } catch (Exception e) {
            Logger.error(this, "TaskService", "Failed to initialize tasks", e);
        }
    }
}
