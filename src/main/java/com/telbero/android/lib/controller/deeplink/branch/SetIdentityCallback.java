/*
 * Receives the Branch setIdentity result and broadcasts it as onBranchIoSetIdentity through the
 * owning controller's eventSender.
 */
package com.telbero.android.lib.controller.deeplink.branch;

import com.telbero.android.core.logger.AppLogger;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Schedules the onBranchIoSetIdentity event with the Branch result.
 */
public final class SetIdentityCallback implements Branch.BranchReferralInitListener {
    final BranchSessionController controller;

    public SetIdentityCallback(BranchSessionController bsc) {
        controller = bsc;
    }

    @Override
    public void onInitFinished(JSONObject branchParams, BranchError error) {
        // The params are dropped when an error is present, so the array is either [params, null]
        // or [null, {"code","message"}].
        JSONArray eventArguments = BranchJsonBuilder.buildEventArguments(
                error != null ? null : branchParams, error);

        AppLogger.info(BranchSessionController.logTag, "Scheduling " + "onBranchIoSetIdentity" + "event with: " + eventArguments);
        controller.eventSender.broadcastEvent("onBranchIoSetIdentity", eventArguments);
    }
}
