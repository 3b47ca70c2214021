package com.calravik.retail.android.internal.util;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the app-scoped names of the SDK's broadcast actions and content authorities, for example
 * "com.example.app.plot.OpenNotification".
 */
public final class ActionResolver {
    private ActionResolver() {
    }

    public static String resolveAction(Context context, String action) {
        return context.getPackageName() + "." + action;
    }

    public static String resolveAuthority(Context context, String authority) {
        // Authorities follow the same package prefix rule as actions.
        return resolveAction(context, authority);
    }

    /**
     * Number of receivers in this app for "plot.OpenNotification".
     */
    public static int countActions(Context context) {
        Intent intent = new Intent(resolveAction(context, "plot.OpenNotification"));
        // setPackage limits the query to receivers in this app.
        intent.setPackage(context.getPackageName());
        // Zero means the app registers no receiver for the action.
        return context.getPackageManager().queryBroadcastReceivers(intent, 0).size();
    }
}
