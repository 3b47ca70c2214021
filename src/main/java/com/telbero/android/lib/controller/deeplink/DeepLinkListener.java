/*
 * Declares how deep links arrive, how a held link is sent, and how a serial closes the loading
 * overlay.
 */
package com.telbero.android.lib.controller.deeplink;

import android.content.Intent;
import android.net.Uri;

public interface DeepLinkListener {
    void handlePendingDeepLink();

    void setLastReceivedSerial(int lastReceivedSerial);

    void handleIntent(Intent intent);

    void handleUri(Uri uri);

    void dismissForSerial(int serial);
}
