// Stand-in for the Facebook SDK's AppLinkData (com.facebook.applinks).
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Deferred app link of an install. The stand-in has none unless a test sets
 * {@link #deferredTargetUri}; the handler then gets null, as when no link exists.
 */
public final class AppLinkData {
    /** Setting: the target of the deferred app link, or null for none. */
    public static Uri deferredTargetUri;
    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    /** Answers on the main looper. */
    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler completionHandler) {
        final Uri target = deferredTargetUri;
        // The SDK calls the handler on a background thread instead.
        new Handler(Looper.getMainLooper()).post(
                () -> completionHandler.onDeferredAppLinkDataFetched(target != null ? new AppLinkData(target) : null));
    }

    /** Receives the deferred app link, or null. */
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
