/*
 * Sends the install referrer broadcast to a plain Application, and the receiver declared in the
 * manifest picks it up. After the main looper runs, each of AppsFlyer, Google Analytics and Branch
 * must have logged the referrer value, read from their log tags.
 */
package com.telbero.android.lib.controller.installtracking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The install referrer broadcast reaches the manifest's SGReferrerReceiver, which hands it on to
 * AppsFlyer, Google Analytics and Branch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SGReferrerReceiverTest {

    @Test
    public void theReferrerReachesAppsFlyerGoogleAnalyticsAndBranch() {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=shop");
        // The broadcast is not addressed to a component, so it reaches whatever the manifest
        // registers for INSTALL_REFERRER.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Receivers run on the main looper, so it must be idled before the logs are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Each library's first log under its tag must carry the referrer extra "utm_source=shop"
        // unchanged.
        assertEquals("install referrer utm_source=shop", ShadowLog.getLogsForTag("AppsFlyer").get(0).msg);
        assertEquals("Campaign referrer: utm_source=shop", ShadowLog.getLogsForTag("GAv4").get(0).msg);
        assertEquals("install referrer utm_source=shop", ShadowLog.getLogsForTag("Branch").get(0).msg);
    }
}
