// Stand-in for Google Play services' com.google.android.gms.gcm.TaskParams (AAR only).
package com.google.android.gms.gcm;

/**
 * What a {@link GcmTaskService} is told about the task to run.
 */
public class TaskParams {
    private final String tag;

    public TaskParams(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
