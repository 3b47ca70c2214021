package com.calravik.retail.android.internal;

import android.content.Intent;

import java.util.Collection;

/**
 * A part of the SDK that handles some of the intents PlotBroadcastHandler receives.
 */
public interface BeaconComponent {
    /**
     * The intent actions this component handles.
     */
    Collection<String> getActions();

    /**
     * Receives an intent whose action this component listed, together with the tracker for that
     * call's work.
     */
    void handleIntent(Intent intent, CallTracker callTracker);
}
