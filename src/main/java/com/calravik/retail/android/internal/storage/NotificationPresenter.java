/*
 * Shows a FilterableNotification, with flags for push delivery and for also sending it to Plot
 * plus an optional tag, and dismisses every notification.
 */
package com.calravik.retail.android.internal.storage;

import com.calravik.retail.android.FilterableNotification;
import com.calravik.retail.android.internal.util.Optional;

public interface NotificationPresenter {
    void showNotification(FilterableNotification notification, boolean deliverPush, boolean alsoSendToPlot, Optional<String> tag);

    void dismissAll();
}
