// Stand-in for the support library's android.support.v4.app.FragmentManager (Google Maven only).
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the fragments added to one activity and puts their views into container views.
 */
public class FragmentManager {

    private final FragmentActivity activity;
    private final List<Fragment> added = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void add(int containerId, Fragment fragment) {
        fragment.containerId = containerId;
        added.add(fragment);
        // An unknown container id leaves the view unplaced here; the support library throws
        // instead.
        fragment.attach(activity, containerId == 0 ? null : (ViewGroup) activity.findViewById(containerId));
    }

    void remove(Fragment fragment) {
        if (added.remove(fragment)) {
            fragment.detach();
        }
    }

    void replace(int containerId, Fragment fragment) {
        for (Fragment old : new ArrayList<>(added)) {
            if (old.containerId == containerId) {
                remove(old);
            }
        }
        add(containerId, fragment);
    }
}
