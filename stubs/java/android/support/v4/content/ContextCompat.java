// Stand-in for the support library's android.support.v4.content.ContextCompat (Google Maven only).
package android.support.v4.content;

import android.content.Context;

/**
 * Context helpers; hands on to the framework's Context.
 */
public class ContextCompat {

    protected ContextCompat() {}

    public static int getColor(Context context, int id) {
        // Needs API 23 here, unlike the support library.
        return context.getColor(id);
    }
}
