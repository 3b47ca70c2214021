/*
 * Callback contract with one action method that takes a CallTracker.
 */
package com.calravik.retail.android.internal.matching;

import com.calravik.retail.android.internal.CallTracker;

public interface IntentRouter {
    void handleAction(CallTracker tracker);
}
