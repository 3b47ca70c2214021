/*
 * Treats Google Play Services as active when its availability check returns 0, 2 or 18 for this
 * context, and as inactive for any other code.
 */
package com.calravik.retail.android.internal.location;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.calravik.retail.android.internal.services.ActiveCheck;

public final class PlayServicesAvailability implements ActiveCheck {
    private final Context context;

    public PlayServicesAvailability(Context context) {
        this.context = context;
    }

    @Override
    public final boolean isActive() {
        // The check runs on every call; nothing is cached.
        switch (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context)) {
            case 0:
            case 2:
            case 18:
                return true;
            default:
                return false;
        }
    }
}
