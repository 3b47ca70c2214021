package com.calravik.retail.android.internal.util;

import com.calravik.retail.android.FilterableNotification;

/**
 * Makes the copy of a notification that goes into its click intent.
 */
public final class NotificationSerializer {

    /**
     * The copy leaves out the system notification, which the click intent does not need.
     */
    public FilterableNotification serialize(FilterableNotification n) {
        // The arguments are positional and several adjacent ones share a type, so a wrong order
        // would compile and silently swap fields.
        return new FilterableNotification(n.getId(), n.getMatchId(), n.getCampaignId(), n.getRegionId(), n.getMessage(),
                n.getData(), n.getGeofenceLatitude(), n.getGeofenceLongitude(), n.getMatchRange(), n.getHandlerType(),
                n.getRegionType(), n.getTrigger(), n.getDwellingMinutes(), n.getInternalId(),
                n.getNotificationSmallIcon(), n.getNotificationAccentColor(), null);
    }
}
