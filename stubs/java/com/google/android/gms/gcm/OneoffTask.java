// Stand-in for Google Play services' com.google.android.gms.gcm.OneoffTask (AAR only).
package com.google.android.gms.gcm;

/**
 * A task run once within a window of seconds from now.
 */
public class OneoffTask extends Task {
    final long windowStartSeconds;
    final long windowEndSeconds;

    private OneoffTask(Builder builder) {
        super(builder.tag, builder.service);
        this.windowStartSeconds = builder.windowStartSeconds;
        this.windowEndSeconds = builder.windowEndSeconds;
    }

    /**
     * Network, charging, persistence and update-current conditions are taken but not enforced:
     * AlarmManager, which runs the task, has no such conditions.
     */
    public static class Builder {
        private String tag;
        private Class<? extends GcmTaskService> service;
        private long windowStartSeconds;
        private long windowEndSeconds;

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setExecutionWindow(long windowStartSeconds, long windowEndSeconds) {
            this.windowStartSeconds = windowStartSeconds;
            this.windowEndSeconds = windowEndSeconds;
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetworkState) {
            return this;
        }

        public Builder setRequiresCharging(boolean requiresCharging) {
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            return this;
        }

        public OneoffTask build() {
            // No checks here; Play services' build throws when the tag or execution window is
            // missing.
            return new OneoffTask(this);
        }
    }
}
