// Stand-in for dagger-android's dagger.android.DispatchingAndroidInjector (AAR only).
package dagger.android;

import java.util.Map;

import javax.inject.Provider;

/**
 * Injects an instance with the injector factory registered for the instance's exact class.
 */
public final class DispatchingAndroidInjector<T> implements AndroidInjector<T> {

    private final Map<Class<? extends T>, Provider<AndroidInjector.Factory<? extends T>>> injectorFactories;

    DispatchingAndroidInjector(Map<Class<? extends T>, Provider<AndroidInjector.Factory<? extends T>>> injectorFactories) {
        this.injectorFactories = injectorFactories;
    }

    /**
     * Builds an injector from the factory bound to {@code instance.getClass()} and injects;
     * throws IllegalArgumentException when no factory is bound for that class.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void inject(T instance) {
        Provider<AndroidInjector.Factory<? extends T>> provider = injectorFactories.get(instance.getClass());
        if (provider == null) {
            throw new IllegalArgumentException("No injector factory bound for " + instance.getClass());
        }
        AndroidInjector.Factory<T> factory = (AndroidInjector.Factory<T>) provider.get();
        factory.create(instance).inject(instance);
    }
}
