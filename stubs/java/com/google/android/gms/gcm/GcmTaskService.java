// Stand-in for Google Play services' com.google.android.gms.gcm.GcmTaskService (AAR only).
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that runs the tasks {@link GcmNetworkManager} scheduled for it: each alarm starts it with
 * the task's tag, and {@link #onRunTask} runs the task.
 */
public abstract class GcmTaskService extends Service {
    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";
    public static final String SERVICE_ACTION_INITIALIZE = "com.google.android.gms.gcm.SERVICE_ACTION_INITIALIZE";
    static final String EXTRA_TAG = "tag";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && SERVICE_ACTION_EXECUTE_TASK.equals(intent.getAction())) {
            // Runs on the main thread, unlike Play services, which uses a worker thread.
            onRunTask(new TaskParams(intent.getStringExtra(EXTRA_TAG)));
        } else if (intent != null && SERVICE_ACTION_INITIALIZE.equals(intent.getAction())) {
            onInitializeTasks();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called when the scheduled tasks were lost and must be scheduled again.
     */
    public void onInitializeTasks() {
    }

    public abstract int onRunTask(TaskParams params);
}
