// Stand-in for Google Play services' com.google.android.gms.tasks.OnCompleteListener (AAR only).
package com.google.android.gms.tasks;

/**
 * Called on the main thread when a {@link Task} completes.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
