package dagger.a;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A {@link d} implementation for maps whose values come from one provider per key.
 */
public final class g<K, V> implements d<Map<K, V>> {
    /**
     * Returns a new builder.
     */
    public static <K, V> a_2<K, V> a() {
            return new a_2<K, V>();
    }

    /**
     * A builder to create {@link g} instances.
     *
     * @param <K> The type of the map keys.
     * @param <V> The type of the map values.
     */
    public static final class a_2<K, V> {
        /**
         * Providers keep the order in which they were added.
         */
        private final LinkedHashMap<K, javax.a.a_2<V>> a;

        private a_2() {
            a = dagger.a.a_2.b(1);
        }

        /**
         * Associates {@code key} in the map with {@code providerOfValue}.
         */
        public final a_2<K, V> a(K key, javax.a.a_2<V> providerOfValue) {
            // null check for key and provider
            a.put(h.a(key, "key"), h.a(providerOfValue, "provider"));
            // A repeated key replaces its earlier provider.
            return this;
        }

        /**
         * Returns a new {@link g}
         */
        public final g<K, V> a() {
            return new g<K, V>(a);
        }
    }

    private static final javax.a.a_2<Map<Object, Object>> a =
            e.a(Collections.emptyMap());

    private final Map<K, javax.a.a_2<V>> b;

    private g(Map<K, javax.a.a_2<V>> providers) {
        // A read-only view, not a copy: providers added to the builder afterwards still show up
        // here.
        this.b = Collections.unmodifiableMap(providers);
    }

    @Override
    public final Map<K, V> get() {
        // Every get calls each provider again and returns a new read-only map; any caching is up
        // to the providers.
        Map<K, V> result = dagger.a.a_2.b(b.size());
        for (Map.Entry<K, javax.a.a_2<V>> entry : b.entrySet()) {
            result.put(entry.getKey(), entry.getValue().get());
        }
        return (Map<K, V>) Collections.unmodifiableMap(result);
    }
}
