/*
 * Contract to schedule or cancel work and to register a CompletionListener for it.
 */
package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.internal.CallTracker;

public interface Scheduler {
  void schedule(int accuracy, CallTracker callTracker);
  void cancel(CallTracker callTracker);
  void setCallback(CompletionListener callback);
}
