// Stand-in for Login with Amazon's RequestContext (com.amazon.identity.auth.device.api.workflow).
package com.amazon.identity.auth.device.api.workflow;

import android.app.Activity;
import android.util.Log;

import com.amazon.identity.auth.device.interactive.InteractiveAPI;
import com.amazon.identity.auth.device.interactive.InteractiveListener;

import java.util.LinkedHashSet;
import java.util.Set;

/** Holds the listeners that receive the answers of interactive requests made for one activity. */
public final class RequestContext {
    private static final String LOG_TAG = "RequestContext";
    private final Set<InteractiveListener<?, ?, ?>> listeners = new LinkedHashSet<>();
    private final Activity activity;

    private RequestContext(Activity activity) {
        this.activity = activity;
    }

    public static RequestContext create(Activity activity) {
        return new RequestContext(activity);
    }

    public synchronized void registerListener(InteractiveListener<?, ?, ?> listener) {
        listeners.add(listener);
    }

    public synchronized void unregisterListener(InteractiveListener<?, ?, ?> listener) {
        listeners.remove(listener);
    }

    /** Returns a copy: the listeners of the given request type that are of the given class. */
    public synchronized <T> Set<T> getListeners(InteractiveAPI api, Class<T> type) {
        Set<T> found = new LinkedHashSet<>();
        for (InteractiveListener<?, ?, ?> listener : listeners) {
            if (type.isInstance(listener) && listener.getRequestType().equals(api.getRequestType())) {
                found.add(type.cast(listener));
            }
        }
        return found;
    }

    /** The stand-in answers without leaving the activity, so no response waits for a resume. */
    public void onResume() {
        Log.d(LOG_TAG, "RequestContext of " + activity + ": onResume, no pending responses");
    }
}
