/*
 * Receives the call tracker when scheduled work reports completion.
 */
package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.internal.CallTracker;

public interface CompletionListener {
  void onComplete(CallTracker callTracker);
}
