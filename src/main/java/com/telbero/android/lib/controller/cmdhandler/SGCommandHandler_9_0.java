/*
 * Adds analytics and pipeline commands on top of SGCommandHandler_8_0. Each command method is
 * paired with a same-named _spec method that returns a map describing the parameters it expects.
 * Each command method reads its values from the params map, checks the required ones, and either
 * logs a warning and returns or hands the values on. The handler hands them to the inherited
 * trackingServiceManager or to the injected pipelineController. Both sendPipelineRequest and
 * pipelineResponse call the same pipelineController, with the webView argument deciding which of
 * the two accepts a call.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.analytics.TrackerManager;
import com.telbero.android.lib.controller.webview.pipeline.PipelineResponder;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.tracking.TrackerBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class SGCommandHandler_9_0 extends SGCommandHandler_8_0
{
  /**
   * getClass() is the runtime class, so an instance of a subclass logs under the subclass's simple
   * name rather than SGCommandHandler_9_0.
   */
  private String TAG = getClass().getSimpleName();

  /* ##### Commands ##### */

  @Override
  public Object analyticsAddGoogle_spec(String command)
  {
    // A key without a plus sign is required and a key starting with "+" is optional. Each value is
    // the expected Java type, or a nested map or list describing a structured value. The
    // double-brace form builds a fresh anonymous HashMap subclass on every call.
    return new HashMap<String, Object>()
    {{
        //Mandatory
        put("propertyId", String.class);
        put("trackerName", String.class);

        //Optional
        put("+useNetPrices", Boolean.class);
        put("+sampleRate", Double.class);
        put("+anonymizeIp", Boolean.class);
        put("+allowIDFACollection", Boolean.class);
        // The configureEvents map is optional, and every flag inside it is optional as well.
        put("+configureEvents",
            new HashMap<String, Object>()
            {{
                put("+pageView", Boolean.class);
                put("+customEvent", Boolean.class);
                put("+timedEvent", Boolean.class);
                put("+addToCart", Boolean.class);
                put("+initiateCheckout", Boolean.class);
                put("+purchase", Boolean.class);
                put("+share", Boolean.class);
                put("+like", Boolean.class);
                put("+invite", Boolean.class);
                put("+search", Boolean.class);
                put("+campaign", Boolean.class);
                put("+addToWishlist", Boolean.class);
                put("+addedPaymentInfo", Boolean.class);
                put("+completedRegistration", Boolean.class);
                put("+login", Boolean.class);
                put("+openedFromPushNotification", Boolean.class);
            }}
        );
    }};
  }

  @Override
  public void analyticsAddGoogle(String command, Map<String, Object> params, SGWebView webView)
  {
    // The casts run before validation, so a value of the wrong type throws ClassCastException here
    // instead of producing the warning below.
    String trackerName = (String) params.get("trackerName");
    String propertyId = (String) params.get("propertyId");
    Boolean useNetPrices = (Boolean) params.get("useNetPrices");
    Double sampleRate = (Double) params.get("sampleRate");
    Boolean anonymizeIp = (Boolean) params.get("anonymizeIp");
    params.get("allowIDFACollection");
    List customDimensions = (List) params.get("customDimensions");
    List customMetrics = (List) params.get("customMetrics");
    Map configureEvents = (Map) params.get("configureEvents");

    //Validate
    if (trackerName == null || propertyId == null)
    {
      // Only the two required keys are checked. The optional values may be null and are handed on
      // unchanged.
      AppLogger.warning(TAG, "The command 'analyticsAddGoogle' is not valid.", true);
      return;
    }

    // The tracker is built by a static TrackerManager call and then registered through the
    // inherited trackingServiceManager, so that field must already be injected.
    TrackerBase tracker = TrackerManager.initGoogleAnalyticsTracker(
        trackerName, propertyId, useNetPrices, sampleRate, anonymizeIp, customDimensions, customMetrics, configureEvents);

    trackingServiceManager.setTracker(tracker);
  }

  public Object analyticsSetCustomValues_spec(String command)
  {
    return new HashMap<String, Object>()
    {{
        //Optional
        put("+customDimensions", new ArrayList<Object>()
        {{
            add(new HashMap<String, Object>()
            {{
                // The index is declared as Double, not as an integer type.
                put("index", Double.class);
                put("value", String.class);
            }});
        }});
        put("+customMetrics", new ArrayList<Object>()
        {{
            add(new HashMap<String, Object>()
            {{
                put("index", Double.class);
                put("value", Double.class);
            }});
        }});
        put("+restrictions", new HashMap<String, Object>()
        {{
            put("blacklist", Boolean.class);
            put("trackers", List.class);
        }});
    }};
  }

  public void analyticsSetCustomValues(String command, Map<String, Object> params, SGWebView webView)
  {
    //Optional
    List customDimensions = (List) params.get("customDimensions");
    List customMetrics = (List) params.get("customMetrics");
    Map restrictions = (Map) params.get("restrictions");

    // There is no validation here: any of the three values may be null, and all three go to
    // setCustomValues together in a single call.
    trackingServiceManager.setCustomValues(customDimensions, customMetrics, restrictions);
  }

  public Object sendPipelineRequest_spec(String command)
  {
    return new HashMap<String, Object>(){{
      put("name", String.class);
      put("serial", String.class);
      put("input", Object.class);
    }};
  }

  public void sendPipelineRequest(String command, Map<String, Object> params, SGWebView webView)
  {
    String name = (String) params.get("name");
    String serial = (String) params.get("serial");
    Object input = params.get("input");

    //Validate
    if(webView == null || name == null || serial == null || input == null)
    {
      // Unlike pipelineResponse, this command requires a webView. Because input is typed Object,
      // any non-null value passes the check.
      AppLogger.warning(TAG, "The command 'sendPipelineRequest' is not valid.", true);
      return;
    }

    // The final argument to sendEvent is always null when it comes from this command.
    pipelineController.sendEvent(webView, name, serial, input, null);
  }

  public Object pipelineResponse_spec(String command)
  {
    return new HashMap<String, Object>(){{
      put("serial", String.class);
      put("+output", Object.class);
      put("+error", new HashMap<String, Object>(){{
        put("code", String.class);
        put("message", String.class);
      }});
    }};
  }

  public void pipelineResponse(String command, Map<String, Object> params, SGWebView webView)
  {
    String serial = (String) params.get("serial");
    Object output = params.get("output");
    Object error = params.get("error");

    //Validate
    if(webView != null)
    {
      // A response is accepted only when webView is null. This check runs before the serial check,
      // so a call from a webview is rejected even when its serial is valid.
      AppLogger.warning(TAG, "The command 'pipelineResponse' cannot be called from webviews.", true);
      return;
    }
    else if(serial == null)
    {
      AppLogger.warning(TAG, "The command 'pipelineResponse' is not valid.", true);
      return;
    }

    // Only serial is required. Output and error may both be null and are passed through as given.
    pipelineController.respondToEvent(serial, output, error);
  }

  /* ##### Global Variables ##### */

  protected PipelineResponder pipelineController;
}
