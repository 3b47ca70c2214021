// Stand-in for dagger-android-support's dagger.android.support.HasSupportFragmentInjector (AAR only).
package dagger.android.support;

import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;

/**
 * Holder of the injector for support-library fragments.
 */
public interface HasSupportFragmentInjector {
    AndroidInjector<Fragment> supportFragmentInjector();
}
