// Stand-in for dagger-android's dagger.android.DispatchingAndroidInjector_Factory (AAR only).
package dagger.android;

import java.util.Map;

import javax.inject.Provider;

/**
 * Creates {@link DispatchingAndroidInjector}s for generated components.
 */
public final class DispatchingAndroidInjector_Factory {

    private DispatchingAndroidInjector_Factory() {}

    public static <T> DispatchingAndroidInjector<T> newDispatchingAndroidInjector(
            Map<Class<? extends T>, Provider<AndroidInjector.Factory<? extends T>>> injectorFactories) {
        return new DispatchingAndroidInjector<T>(injectorFactories);
    }
}
