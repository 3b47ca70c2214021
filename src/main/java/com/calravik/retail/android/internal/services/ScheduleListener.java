/*
 * Receives a Root result along with the call tracker for that work.
 */
package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.result.Root;

public interface ScheduleListener {
  void onResult(Root root, CallTracker callTracker);
}
