// Stand-in for dagger-android's dagger.android.AndroidInjection (AAR only).
package dagger.android;

import android.app.Activity;
import android.app.Fragment;

/**
 * Injects framework components from the injector of their nearest holder.
 */
public final class AndroidInjection {

    private AndroidInjection() {}

    /**
     * Injects {@code fragment} with the injector of its nearest parent fragment, else its activity,
     * else its application that is a {@link HasFragmentInjector}; throws IllegalArgumentException
     * when there is none.
     */
    public static void inject(Fragment fragment) {
        HasFragmentInjector holder = null;
        for (Fragment parent = fragment.getParentFragment(); parent != null && holder == null; parent = parent.getParentFragment()) {
            if (parent instanceof HasFragmentInjector) {
                holder = (HasFragmentInjector) parent;
            }
        }
        Activity activity = fragment.getActivity();
        if (holder == null && activity instanceof HasFragmentInjector) {
            holder = (HasFragmentInjector) activity;
        } else if (holder == null && activity != null && activity.getApplication() instanceof HasFragmentInjector) {
            holder = (HasFragmentInjector) activity.getApplication();
        }
        if (holder == null) {
            throw new IllegalArgumentException("No injector was found for " + fragment.getClass().getCanonicalName());
        }
        holder.fragmentInjector().inject(fragment);
    }
}
