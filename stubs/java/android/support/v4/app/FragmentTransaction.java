// Stand-in for the support library's android.support.v4.app.FragmentTransaction (Google Maven only).
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects add/replace/remove steps and carries them out, in order, on {@link #commit()}.
 */
public class FragmentTransaction {

    private final FragmentManager manager;
    private final List<Runnable> steps = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        steps.add(() -> manager.add(containerViewId, fragment));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        steps.add(() -> manager.replace(containerViewId, fragment));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        steps.add(() -> manager.remove(fragment));
        return this;
    }

    public int commit() {
        // Steps run at once here; the support library runs them later on the main thread.
        for (Runnable step : steps) {
            step.run();
        }
        steps.clear();
        return 0;
    }
}
