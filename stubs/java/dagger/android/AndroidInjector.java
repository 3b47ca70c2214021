// Stand-in for dagger-android's dagger.android.AndroidInjector (AAR only): injects the members of one instance.
package dagger.android;

/**
 * Injects the members of an Android framework instance of type {@code T}.
 */
public interface AndroidInjector<T> {

    void inject(T instance);

    /**
     * Makes an injector for one instance.
     */
    interface Factory<T> {
        AndroidInjector<T> create(T instance);
    }

    /**
     * Factory that takes the instance through {@link #seedInstance} and then builds the injector.
     */
    abstract class Builder<T> implements Factory<T> {
        @Override
        public final AndroidInjector<T> create(T instance) {
            seedInstance(instance);
            return build();
        }

        public abstract void seedInstance(T instance);

        public abstract AndroidInjector<T> build();
    }
}
