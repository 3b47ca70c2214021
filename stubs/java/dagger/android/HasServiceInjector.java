// Stand-in for dagger-android's dagger.android.HasServiceInjector (AAR only).
package dagger.android;

import android.app.Service;

/**
 * Holder of the injector for services, usually the Application.
 */
public interface HasServiceInjector {
    AndroidInjector<Service> serviceInjector();
}
