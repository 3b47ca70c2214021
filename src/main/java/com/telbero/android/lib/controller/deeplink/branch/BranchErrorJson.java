package com.telbero.android.lib.controller.deeplink.branch;

import io.branch.referral.f;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps the Branch error fields b and a to "code" and "message".
 */
final class BranchErrorJson extends JSONObject {
    BranchErrorJson(f error) throws JSONException {
        super();
        this.put("code", error.b);
        this.put("message", error.a);
    }

}
