/*
 * Receives the Branch logout result and broadcasts it as onBranchIoLogOut through the controller's
 * eventSender. The arguments are [success, error JSON or null]; for example, a clean logout gives
 * [true, null]. The boolean is kept even when an error is present.
 */
package com.telbero.android.lib.controller.deeplink.branch;

import com.telbero.android.core.logger.AppLogger;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONArray;

/**
 * Schedules the onBranchIoLogOut event with the Branch result.
 */
public final class LogOutCallback implements Branch.LogoutStatusListener {
    final BranchSessionController controller;

    public LogOutCallback(BranchSessionController bsc) {
        controller = bsc;
    }

    @Override
    public void onLogoutFinished(boolean success, BranchError error) {
        JSONArray eventArguments = BranchJsonBuilder.buildEventArguments(success, error);

        AppLogger.info(BranchSessionController.logTag, "Scheduling " + "onBranchIoLogOut" + "event with: " + eventArguments);
        controller.eventSender.broadcastEvent("onBranchIoLogOut", eventArguments);
    }
}
