// Stand-in for the Branch SDK's Branch (io.branch.referral).
package io.branch.referral;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Branch deep links: the stand-in logs the calls; a session answers, on the main looper, with the
 * link data of the URI it was started with (the link and its query parameters).
 */
public final class Branch {
    static final String TAG = "Branch";
    private static Branch instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String branchKey;
    private String identity;
    private JSONObject latestReferringParams = new JSONObject();

    private Branch() {
    }

    /**
     * The context is ignored here, so branchKey stays null until getInstance sets it, while
     * Branch's SDK reads its key from the app manifest.
     */
    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public static Branch getInstance(Context context, String branchKey) {
        Branch branch = getAutoInstance(context);
        branch.branchKey = branchKey;
        return branch;
    }

    /**
     * Link data comes only from the URI here and never with an error, while Branch's SDK fetches
     * the link's data from its servers.
     */
    public boolean initSession(final BranchReferralInitListener callback, Uri data) {
        final JSONObject params = new JSONObject();
        try {
            params.put("+clicked_branch_link", data != null);
            if (data != null) {
                params.put("~referring_link", data.toString());
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                }
            }
        } catch (JSONException e) {
            Log.w(TAG, "link data of " + data, e);
        }
        latestReferringParams = params;
        Log.d(TAG, "initSession " + branchKey + " " + params);
        main.post(() -> callback.onInitFinished(params, null));
        return true;
    }

    public JSONObject getLatestReferringParams() {
        return latestReferringParams;
    }

    public void setIdentity(String userIdentity, final BranchReferralInitListener callback) {
        identity = userIdentity;
        Log.d(TAG, "setIdentity " + userIdentity);
        final JSONObject params = latestReferringParams;
        main.post(() -> callback.onInitFinished(params, null));
    }

    public void logout(final LogoutStatusListener callback) {
        Log.d(TAG, "logout " + identity);
        identity = null;
        main.post(() -> callback.onLogoutFinished(true, null));
    }

    /** Receives the link data of a session. */
    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    /** Receives the outcome of a logout. */
    public interface LogoutStatusListener {
        void onLogoutFinished(boolean loggedOut, BranchError error);
    }
}
