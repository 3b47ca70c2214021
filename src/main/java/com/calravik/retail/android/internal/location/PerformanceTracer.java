/*
 * Records Firebase Performance traces and HTTP metrics for geofence match runs and network
 * requests. An enabled flag set once in the constructor guards every method, so each method does
 * nothing when tracing is off or the Firebase Performance class cannot be loaded. Every method
 * catches any exception, so tracing errors never reach callers. Only matchRunTrace is created
 * here. Callers assign the other traces and fill httpMetrics through the public fields, and the
 * stop methods take entries out again.
 */
package com.calravik.retail.android.internal.location;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.HttpMetric;
import com.google.firebase.perf.metrics.Trace;
import com.calravik.retail.android.internal.http.HttpRequest;
import com.calravik.retail.android.internal.http.HttpResponse;
import com.calravik.retail.android.internal.util.Optional;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PerformanceTracer {
  public Trace trace;
  public Trace matchRunTrace;
  public Trace networkTrace;
  public Trace offerTrace;
  public boolean enabled = false;
  /**
   * Created only when tracing is enabled and null otherwise, so it is read only behind the enabled
   * check.
   */
  public Map<HttpRequest, HttpMetric> httpMetrics;

  /**
   * Each trigger's lowercase string is what setTrigger writes as the "trigger" attribute.
   */
  public enum MatchTrigger {
    SLC("slc"), JOB("job"), MONITORED_GEOFENCE("geofence"),
    PUSH("push"), FORCED("forced"), FOREGROUND("foreground");

    private final String value;

    MatchTrigger(final String value) {
      this.value = value;
    }

    public String toString() {
      return this.value;
    }
  }

  /**
   * The class is looked up by name, so a missing Firebase Performance library leaves the tracer
   * disabled instead of failing on first use. The map is synchronized because requests may start
   * and stop from different threads.
   */
  public PerformanceTracer(final boolean enabled) {
    if (enabled) { // report performance
      try { // check if Firebase Performance is available
        Class.forName("com.google.firebase.perf.FirebasePerformance");
        this.httpMetrics = Collections.synchronizedMap(new HashMap<HttpRequest, HttpMetric>());
        this.enabled =  true;
      } catch (ClassNotFoundException e) { // if we aren't using firebase, deactivate performance reports
        this.enabled =  false;
      }
    }
  }

  public void startMatchRunTrace() {
    try {
      if (this.enabled) {
        // setTrigger and setMatchRunCount write to this trace. Called before it, they hit a null
        // trace, and the exception is caught and dropped.
        this.matchRunTrace = FirebasePerformance.getInstance().newTrace("geofence_match_run_trace");
        this.matchRunTrace.start();
      }
    } catch (Exception e) {
      e.getMessage();
    }
  }

  public void setTrigger(final MatchTrigger trigger) {
    try {
      if (this.enabled) {
        this.matchRunTrace.putAttribute("trigger", trigger.toString());
      }
    } catch (Exception e) {
      e.getMessage();
    }
  }

  public void setMatchRunCount(final int geofencesTracked) {
    try {
      if (this.enabled) {
        this.matchRunTrace.putMetric("notifications_offered_per_matchrun", geofencesTracked);
      }
    } catch (Exception e) {
      e.getMessage();
    }
  }

  public void setNotificationCount(final int count) {
    try {
      if (this.enabled) {
        // offerTrace is set by callers through the public field; while it is null, this call only
        // throws and is silently caught.
        this.offerTrace.putMetric("notifications_offered_per_matchrun", count);
      }
    } catch (Exception e) {
      e.getMessage();
    }
  }

  public void setNetworkRequestTime(final long duration) {
    try {
      if (this.enabled) {
        this.networkTrace.putMetric("network_request_time_ms", duration);
      }
    } catch (Exception e) {
      e.getMessage();
    }
  }

  public void stopNetworkTrace() {
    try {
      if (this.enabled) {
        this.networkTrace.stop();
        // Clearing the field means a second stop without a new trace throws and is caught, so each
        // trace is stopped once.
        this.networkTrace = null;
      }
    } catch (Exception e) {
      e.getMessage();
    }
  }

  public void stopHttpMetric(final HttpRequest request, final Optional<? extends HttpResponse<?>> responseOptional) {
    try {
      if (this.enabled) {
        // Removing the entry means each metric is stopped at most once; an unknown request gives
        // null and nothing happens.
        HttpMetric metric = this.httpMetrics.remove(request);
        if (metric != null) { // don't do anything if metric has not been started
          // With an empty response, such as a failed request, the metric is still stopped but
          // records no response code.
          if (responseOptional.isDefined()) {
            HttpResponse<?> response = responseOptional.get();
            metric.setHttpResponseCode(response.statusCode);
          }
          metric.stop();
        }
      }
    } catch (Exception e) {
      e.getMessage();
    }
  }
}
