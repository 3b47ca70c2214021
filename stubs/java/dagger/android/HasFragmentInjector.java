// Stand-in for dagger-android's dagger.android.HasFragmentInjector (AAR only).
package dagger.android;

import android.app.Fragment;

/**
 * Holder of the injector for framework fragments (a parent fragment, activity or application).
 */
public interface HasFragmentInjector {
    AndroidInjector<Fragment> fragmentInjector();
}
