/*
 * Receives deep links from intents or URIs and delivers each once, either to web view listeners or
 * to the server. handleUri skips links that start with "intercom_sdk" or contain "link_click_id",
 * holds any other link in pendingUri, and sends it at once only if the registry is ready.
 * Otherwise the registry's onDeactivated callback sends the held link later. Each sent link gets a
 * new serial, and the loading overlay is shown only on the server path. The overlay is hidden
 * again only when dismissForSerial gets the same serial that setLastReceivedSerial stored.
 */
package com.telbero.android.lib.controller.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.action.ActionController;
import com.telbero.android.lib.controller.listeners.ListenerRegistry;
import com.telbero.android.lib.controller.listeners.StateListener;
import com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster;
import com.telbero.android.lib.util.ResourceHelper;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeepLinkHandler implements DeepLinkListener, StateListener {

    /**
     * Static, so serials rise across all handler instances; the first link sent gets 1001.
     */
    private static int serialCounter = 1000;
    private final ActionController commandDispatcher;
    private final EventBroadcaster webViewBridge;
    private final SGInterjectionOverlay interjectionOverlay;
    private final ListenerRegistry appConfig;
    private final ResourceHelper stringResolver;
    private String logTag = this.getClass().getSimpleName();
    /**
     * Holds at most one link: a newer link replaces an older one that has not been sent yet.
     */
    private Uri pendingUri;
    /**
     * Set from outside through setLastReceivedSerial; dismissForSerial compares against it and
     * resets it to -1.
     */
    private int lastReceivedSerial;

    public DeepLinkHandler(
            ActionController commandDispatcher, EventBroadcaster webViewBridge,
            SGInterjectionOverlay interjectionOverlay, ListenerRegistry appConfig,
            ResourceHelper stringResolver) {
        this.commandDispatcher = commandDispatcher;
        this.webViewBridge = webViewBridge;
        this.interjectionOverlay = interjectionOverlay;
        this.appConfig = appConfig;
        this.stringResolver = stringResolver;
        // The registry reports when the app is ready; a held link is dispatched then.
        appConfig.addListener(this);
    }

    @Override
    public void onDeactivated() {
        handlePendingDeepLink();
    }

    @Override
    public void onActivated() {
    }

    @Override
    public void handlePendingDeepLink() {
        // Nothing happens when no link is held, so repeated ready callbacks are harmless.
        if (pendingUri != null) {
            dispatchPendingUri();
        } else {
            AppLogger.verbose(logTag, "no uri is saved for deeplink call.", true);
        }
    }

    @Override
    public void handleUri(Uri uri) {
        if (uri != null) {
            String uriString = uri.toString();
            if (uriString.startsWith("intercom_sdk")) {
                AppLogger.info(logTag, "ignore deeplink. it is for intercom.", true);
            } else if (uriString.contains("link_click_id")) {
                AppLogger.info(logTag, "ignore deeplink. it is for branch.io.", true);
            } else {
                // The link is stored even when the app is not ready, so a later
                // handlePendingDeepLink can still send it.
                pendingUri = uri;
                if (appConfig.ready) {
                    dispatchPendingUri();
                }
            }
        } else {
            AppLogger.verbose(logTag, "fullUri is null. no deep link call.", true);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        if (intent != null) {
            // getData may be null; handleUri then only logs.
            final Uri fullUri = intent.getData();
            handleUri(fullUri);
        }
    }

    private void dispatchPendingUri() {
        AppLogger.info(logTag, "handle uri: " + pendingUri);
        // The counter goes up before the branch below, so both the web view path and the server
        // path get a fresh serial.
        serialCounter++;

        // Web view listeners take priority; the server is used only when no listener for
        // openDeepLink is registered.
        if (webViewBridge.hasListeners("openDeepLink")) {
            sendOpenDeepLinkCommand(serialCounter, pendingUri.toString());
        } else {
            String scheme = pendingUri.getScheme();
            boolean deepLinkIsSilent = scheme != null && scheme.endsWith("silent");
            sendDeepLinkToServer(serialCounter, deepLinkIsSilent, pendingUri.toString());
        }

        // Cleared after sending so the same link is never sent twice.
        pendingUri = null;
    }

    private void sendOpenDeepLinkCommand(int serial, String deepLink) {
        // The listener gets a one-element array holding an object with linkSerial, link and
        // wasOpenedFromSearchIndex set to false.
        final JSONArray jsonArray = new JSONArray();
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("linkSerial", serial);
            jsonObject.put("link", deepLink);
            jsonObject.put("wasOpenedFromSearchIndex", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);
        webViewBridge.broadcastEvent("openDeepLink", jsonArray);
    }

    private void sendDeepLinkToServer(int serial, boolean silent, String deepLink) {
        AppLogger.verbose(
                logTag,
                "sendOpenDeepLinkToServer. serial: " + serial
                        + " silent: " + silent
                        + " link: " + deepLink);
        // Silent links go to the dispatcher without showing the overlay, so no dismissForSerial is
        // needed for them.
        if (!silent) {
            showDeepLinkLoading();
        }
        commandDispatcher.dispatchDeepLink(deepLink, serial);
    }

    @Override
    public void setLastReceivedSerial(int lastReceivedSerial) {
        AppLogger.info(logTag, "lastReceivedSerial : " + String.valueOf(lastReceivedSerial));
        this.lastReceivedSerial = lastReceivedSerial;
    }

    private void showDeepLinkLoading() {
        String deepLinkIsLoading =
                stringResolver.getString(AppResources.AmazonResourceIds.deepLinkIsLoading);
        interjectionOverlay.setInterjectionText(deepLinkIsLoading);
        interjectionOverlay.show();
    }

    @Override
    public void dismissForSerial(int incomingSerial) {
        AppLogger.info(logTag, "lastReceivedSerial : " + lastReceivedSerial);
        AppLogger.info(logTag, "incomingSerial : " + incomingSerial);

        // only hide the overlay when the incoming serial is the last one received
        if (interjectionOverlay.getVisibility() == View.VISIBLE
                && lastReceivedSerial == incomingSerial) {
            interjectionOverlay.hide();
            // -1 makes a repeated dismiss for the same serial do nothing. For example, with
            // lastReceivedSerial at 1001, the first dismissForSerial(1001) hides the overlay and
            // the second has no effect.
            lastReceivedSerial = -1;
        }
    }
}
