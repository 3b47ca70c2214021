/*
 * Wraps a URI in an explicit Intent for LandingPageActivity and passes it to IntentLauncher. That
 * launcher starts it as a new task, or above the app's launch activity when settings ask for it.
 */
package com.calravik.retail.android.internal.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calravik.retail.android.LandingPageActivity;
import com.calravik.retail.android.internal.platform.UriOpener;

/**
 * Launches a Landing Page for a URL
 *
 */

public final class LandingPageLauncher implements UriOpener {
    private final IntentLauncher intentLauncher;

    private final Context context;

    public LandingPageLauncher(IntentLauncher intentLauncher, Context context) {
        this.intentLauncher = intentLauncher;
        this.context = context;
    }

    @Override
    public void openUri(Uri targetUri) {
        // The action is null because the target class alone picks the activity, and targetUri goes
        // along as the Intent's data.
        final Intent mainIntent = new Intent(null, targetUri, context, LandingPageActivity.class);
        intentLauncher.launchIntent(mainIntent);
    }
}
