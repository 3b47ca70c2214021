// Stand-in for the support library's android.support.v4.app.Fragment (Google Maven only).
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A part of an activity's screen, added and removed through its {@link FragmentManager}.
 */
public class Fragment {

    FragmentActivity activity;
    int containerId;
    View view;

    public final FragmentActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    /**
     * Fragments here are only added to an activity's manager (no child managers), so none has a
     * parent fragment.
     */
    public final Fragment getParentFragment() {
        return null;
    }

    public void onAttach(Context context) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Attaches to the activity, creates the view and puts it into the container (none: no place).
     */
    void attach(FragmentActivity host, ViewGroup container) {
        activity = host;
        onAttach(host);
        // Saved state is always null here; the support library passes the fragment's saved state
        // when the activity is re-created.
        view = onCreateView(host.getLayoutInflater(), container, null);
        if (view != null && container != null) {
            container.addView(view);
        }
    }

    /**
     * Takes the view out of its parent and lets go of the activity.
     */
    void detach() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        activity = null;
    }
}
