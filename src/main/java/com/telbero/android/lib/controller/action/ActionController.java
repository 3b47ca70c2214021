package com.telbero.android.lib.controller.action;

import java.util.Map;

/**
 * Sends the app's server commands to the API server; the server's answers are run as command
 * collections.
 */
public interface ActionController {

    /** Sends appStart; called once the app has started. */
    void sendAppStart(String appVersion);

    /** Sends setLocation; an invalid location is sent as an empty one. */
    void sendLocation(boolean valid, double longitude, double latitude, float accuracy);

    /** Sends setPushToken. */
    void sendPushToken(String pushToken);

    /** Sends openPushNotification for an opened push message. */
    void dispatchPush(String notificationId, String link);

    /** Sends openDeepLink. */
    void dispatchDeepLink(String link, int serial);

    /** Sends getPage; the server answers with setPage. */
    void loadPage(String url, boolean freshOnly);

    /** Sends dataRequest; the server answers with dataResponse. */
    void sendPageData(String serial, String pageId, String body, String bodyContentType);

    /** Sends a page's pipeline request; the server answers with pipelineResponse. */
    void dispatchEvent(Map<String, Object> event);

    /** Sends remotePluginProcedureCall. */
    void dispatchCall(Map<String, Object> call);

    /** Sends remoteWidgetProcedureCallResponse. */
    void dispatchResponse(Map<String, Object> response);
}
