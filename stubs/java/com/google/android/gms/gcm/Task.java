// Stand-in for Google Play services' com.google.android.gms.gcm.Task (AAR only).
package com.google.android.gms.gcm;

/**
 * A task for {@link GcmNetworkManager}: the service that runs it and its tag.
 */
public abstract class Task {
    public static final int NETWORK_STATE_CONNECTED = 0;

    private final String tag;
    private final String serviceName;

    Task(String tag, Class<? extends GcmTaskService> service) {
        this.tag = tag;
        this.serviceName = service.getName();
    }

    public String getTag() {
        return tag;
    }

    public String getServiceName() {
        return serviceName;
    }
}
