// Stand-in for Google Play services' com.google.android.gms.gcm.PeriodicTask (AAR only).
package com.google.android.gms.gcm;

/**
 * A task run every period of seconds.
 */
public class PeriodicTask extends Task {
    final long periodSeconds;

    private PeriodicTask(Builder builder) {
        super(builder.tag, builder.service);
        this.periodSeconds = builder.periodSeconds;
    }

    /**
     * Flex, network, charging, persistence and update-current conditions are taken but not enforced:
     * AlarmManager, which runs the task, has no such conditions.
     */
    public static class Builder {
        private String tag;
        private Class<? extends GcmTaskService> service;
        private long periodSeconds;

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPeriod(long periodSeconds) {
            this.periodSeconds = periodSeconds;
            return this;
        }

        public Builder setFlex(long flexSeconds) {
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

        public PeriodicTask build() {
            // No checks here; Play services' build throws when the tag or period is missing.
            return new PeriodicTask(this);
        }
    }
}
