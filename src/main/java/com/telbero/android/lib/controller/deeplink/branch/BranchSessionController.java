/*
 * Wraps the Branch SDK and reports each result as a named event through the EventSink. initBranch
 * must run first, because it assigns branchSdk from the key. Until then, initSession,
 * getBranchData, setIdentity and logout only log a warning and return. initSession needs an intent
 * that carries a URI. It registers a listener that broadcasts openBranchIoLink, then broadcasts
 * onBranchIoInit with the boolean the SDK returned. Identity and logout results arrive through
 * SetIdentityCallback and LogOutCallback, which broadcast through this controller's eventSender.
 */
package com.telbero.android.lib.controller.deeplink.branch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.webview.event.broadcast.EventSink;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONArray;
import org.json.JSONObject;

public class BranchSessionController {
    public static final String logTag = BranchSessionController.class.getSimpleName();

    public final EventSink eventSender;
    public final Context context;
    public Branch branchSdk;
    /**
     * Holds the boolean returned by the SDK's initSession call, not the listener's result;
     * onBranchIoInit reports it.
     */
    public boolean sessionInitialized;

    /**
     * The Branch SDK static call runs in the constructor, but branchSdk stays null until
     * initBranch assigns it.
     */
    public BranchSessionController(Context context, EventSink eventSender) {
        this.eventSender = eventSender;
        this.context = context;
        Branch.getAutoInstance(this.context);
    }

    public final void initSession(Intent launchIntent) {
        if (!isInitialized()) {
            return;
        }

        // The session is not started without a URI, so no onBranchIoInit event is sent in that
        // case.
        if (launchIntent == null || launchIntent.getData() == null) {
            AppLogger.warning(logTag, "Warning: Branch SDK needs URI to be initialized.");
            return;
        }

        Uri data = launchIntent.getData();

        AppLogger.info(logTag, "Initializing Branch session with URI: " + data);

        sessionInitialized = branchSdk.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                // The arguments come out as [params, null] on success, or [null,
                // {"code","message"}] when the SDK reports an error.
                JSONArray params = BranchJsonBuilder.buildEventArguments(
                        // null instead of the params if an error occurred
                        error != null ? null : referringParams, error);

                AppLogger.info(logTag, "Scheduling " + "openBranchIoLink" + "event with: " + params);
                eventSender.broadcastEvent("openBranchIoLink", params);
            }
        }, data);

        AppLogger.info(logTag, "Branch IO session initialization result: " + sessionInitialized);

        // Sent on every call that gets this far, whether the session started or not.
        sendInitEvent();
    }

    /**
     * Creates the Branch SDK instance with the key and starts the session with the intent.
     */
    public void initBranch(String key, Intent intent) {
        branchSdk = Branch.getInstance(context, key);
        // initSession runs with the new instance, so the isInitialized check inside it passes.
        initSession(intent);
    }

    /**
     * Sends the latest referring params as the onBranchIoGetData event.
     */
    public void getBranchData() {
        if (!isInitialized()) {
            return;
        }
        // The error argument is null, so the second slot of the array is always null here.
        eventSender.broadcastEvent("onBranchIoGetData",
                BranchJsonBuilder.buildEventArguments(branchSdk.getLatestReferringParams(), null));
    }

    public void setIdentity(String id) {
        if (!isInitialized()) {
            return;
        }
        branchSdk.setIdentity(id, new SetIdentityCallback(this));
    }

    public void logout() {
        if (!isInitialized()) {
            return;
        }
        branchSdk.logout(new LogOutCallback(this));
    }

    /**
     * Whether initBranch created the SDK instance; logs a warning when not.
     */
    private boolean isInitialized() {
        if (branchSdk == null) {
            AppLogger.warning(logTag, "Warning: Branch SDK not initialized. setCredentials must be called before using SDK.");
            return false;
        }
        return true;
    }

    private void sendInitEvent() {
        JSONArray params = BranchJsonBuilder.buildSessionResult(sessionInitialized);
        eventSender.broadcastEvent("onBranchIoInit", params);
    }
}
