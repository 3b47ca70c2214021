package com.telbero.android.lib.controller.deeplink.branch;

import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps the Branch error code and message to "code" and "message".
 */
final class BranchErrorJson extends JSONObject {
    BranchErrorJson(BranchError error) throws JSONException {
        super();
        this.put("code", error.getErrorCode());
        this.put("message", error.getMessage());
    }

}
