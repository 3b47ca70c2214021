/*
 * Declares the events a web view's page can be sent: appear and disappear steps, answers to
 * earlier page or server requests matched by a request id or serial, scanner, location,
 * brightness, progress and permission results, and a raw fireEvent for any other name.
 * startBuffering has to come before sendPageContext for any events to be held back; enqueueEvent
 * takes an event that is already built as a WebViewEvent.
 */
package com.telbero.android.lib.controller.webview.event.dispatch;

import com.telbero.android.lib.model.WebViewEvent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends JS events to the page of one web view.
 */
public interface EventCallHelper {

    void fireEvent(String event, JSONArray parameters);

    void sendViewWillAppear(boolean animated, boolean fromUserInteraction);

    void sendViewDidAppear(boolean animated, boolean fromUserInteraction);

    void sendViewWillDisappear(boolean animated, boolean fromUserInteraction);

    void sendViewDidDisappear(boolean animated, boolean fromUserInteraction);

    void sendDataResponse(String uid, int status, String results, String errors);

    void sendUpdateNavigationBar(JSONArray items);

    void sendUpdateTemplateContent(JSONObject params);

    void sendPageInsetsChanged(int top, int bottom);

    void sendLocation(boolean isActive, double longitude, double latitude, float accuracy);

    /**
     * Event pipelineResponse [error, serial, output].
     */
    void sendPipelineResponse(Object error, String serial, Object output);

    void sendHttpResponse(Object error, String serial, Object output);

    void sendScannerDidScan(String format, String encodedData);

    void sendScannerDidCaptureImage(String requestId, String imageData, String format);

    void sendSplashScreenDidFinish();

    void sendBeginPageProgress();

    void sendCurrentBrightnessResponse(int brightnessValue);

    void sendUpdatePageProgress(float progress);

    void sendEndPageProgress();

    void sendGetAppPermissionsResponse(String requestId, JSONArray data);

    /**
     * ApiRequest.onPermissionsResult calls this with its callbackId and one {"permissionId",
     * "status"} object for each permission the user answered, as built by createPermissionsJson
     * and then toResponse.
     */
    void sendRequestAppPermissionsResponse(String requestId, JSONArray data);

    void sendUpdatePageProgressInfo(String title, String url, boolean isSecure, boolean isTrusted, int historySize);

    /**
     * Holds events back until the next {@link #sendPageContext()}.
     */
    void startBuffering();

    /**
     * Sends the page its context, then the events held back.
     */
    void sendPageContext();

    void enqueueEvent(WebViewEvent event);
}
