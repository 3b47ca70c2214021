package dagger.a;

import java.util.Map;

/**
 * A builder that collects entries into a map.
 *
 * @param <K> Key of the map
 * @param <V> Value of the map
 */
public final class f<K, V> {

    public final Map<K, V> a;

    public f() {
            this.a = a_2.b(22);
    }

    /**
     * A repeated key replaces the earlier value; returns this for chaining.
     */
    public final f<K, V> a(K key, V value){
        a.put(key, value);
        return this;
    }
}
