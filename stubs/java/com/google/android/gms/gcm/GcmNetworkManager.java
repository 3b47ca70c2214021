// Stand-in for Google Play services' com.google.android.gms.gcm.GcmNetworkManager (AAR only).
package com.google.android.gms.gcm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Schedules tasks with Android's AlarmManager: each alarm starts the task's {@link GcmTaskService}
 * with its tag. A task scheduled again under the same tag and service replaces the earlier one.
 */
public class GcmNetworkManager {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = 2;

    private static GcmNetworkManager instance;

    private final Context context;
    /** Tags scheduled, by service class name. */
    private final Map<String, Set<String>> scheduled = new HashMap<>();

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmNetworkManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void schedule(Task task) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent operation = operation(task.getTag(), task.getServiceName());
        long now = SystemClock.elapsedRealtime();
        // Only the tag, service, period and window decide when the alarm fires. Play services also
        // holds a task until its required network or charging state is met, and this stub has no
        // such wait.
        if (task instanceof PeriodicTask) {
            long period = ((PeriodicTask) task).periodSeconds * 1000L;
            alarms.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, now + period, period, operation);
        } else {
            OneoffTask oneoff = (OneoffTask) task;
            alarms.setWindow(AlarmManager.ELAPSED_REALTIME_WAKEUP, now + oneoff.windowStartSeconds * 1000L,
                    (oneoff.windowEndSeconds - oneoff.windowStartSeconds) * 1000L, operation);
        }
        Set<String> tags = scheduled.get(task.getServiceName());
        if (tags == null) {
            tags = new HashSet<>();
            scheduled.put(task.getServiceName(), tags);
        }
        tags.add(task.getTag());
    }

    public synchronized void cancelTask(String tag, Class<? extends GcmTaskService> service) {
        Set<String> tags = scheduled.get(service.getName());
        if (tags != null) {
            tags.remove(tag);
        }
        cancel(tag, service.getName());
    }

    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> service) {
        Set<String> tags = scheduled.remove(service.getName());
        if (tags != null) {
            for (String tag : tags) {
                cancel(tag, service.getName());
            }
        }
    }

    private void cancel(String tag, String serviceName) {
        PendingIntent operation = operation(tag, serviceName);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(operation);
        operation.cancel();
    }

    /**
     * The start of the service for one tag; the tag is the intent's data, so each tag has its own alarm.
     */
    private PendingIntent operation(String tag, String serviceName) {
        Intent intent = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK)
                .setClassName(context, serviceName)
                .setData(Uri.fromParts("gcmtask", tag, null))
                .putExtra(GcmTaskService.EXTRA_TAG, tag);
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
