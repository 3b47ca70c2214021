// Stand-in for the support library's android.support.v4.app.FragmentActivity (Google Maven only).
package android.support.v4.app;

import android.app.Activity;

/**
 * An Activity that hosts support-library fragments.
 */
public class FragmentActivity extends Activity {

    private FragmentManager fragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(this);
        }
        return fragmentManager;
    }
}
