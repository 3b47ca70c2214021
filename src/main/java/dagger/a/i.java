/*
 * Set provider put together by a builder from providers of single values and providers of
 * collections. Each get call invokes every provider once and merges the results into a new
 * unmodifiable set.
 */
package dagger.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A {@link d} implementation for sets built from single and collection providers.
 */
public final class i<T> implements d<Set<T>> {
    /**
     * Returns a new builder.
     */
    public static <T> a_2<T> a() {
            return new a_2<T>();
    }

    /**
     * A builder to create {@link i} instances.
     *
     * @param <T> The type of the values in the set
     */
    public static final class a_2<T> {
        private final List<javax.a.a_2<T>> b;
        private final List<javax.a.a_2<Collection<T>>> c;

        private a_2() {
            b = dagger.a.a_2.a(1);
            c = dagger.a.a_2.a(0);
        }

        /**
         * Adds the {@code provider} to the internal list
         */
        @SuppressWarnings("unchecked")
        public final a_2<T> a(javax.a.a_2<? extends T> provider) {
            assert provider != null : "Codegen error? Null provider";
            // The cast lets providers of any subtype of T share the single-value list.
            b.add((javax.a.a_2<T>) provider);
            return this;
        }

        public final i<T> a() {
            assert !dagger.a.a_2.a(b) : "Codegen error?  Duplicates in the provider list";
            assert !dagger.a.a_2.a(c) :
                    "Codegen error?  Duplicates in the provider list";
            // The built provider keeps the builder's own lists rather than copies.
            return new i<T>(b, c);
        }
    }

    private static final d<Set<Object>> a = e.a(Collections.emptySet());

    private final List<javax.a.a_2<T>> b;
    private final List<javax.a.a_2<Collection<T>>> c;

    private i(List<javax.a.a_2<T>> singleProviders,
                        List<javax.a.a_2<Collection<T>>> collectionProviders) {
        this.b = singleProviders;
        this.c = collectionProviders;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Set<T> get() {
        // size starts with one slot per single provider and grows by each collection's size; for
        // example, 2 single providers and collections of 3 and 4 elements give 9.
        int size = b.size();
        // Collections are fetched once and kept, so each collection provider runs only once per
        // call.
        List<Collection<T>> values = new ArrayList<Collection<T>>(c.size());
        for (int i = 0, count = c.size(); i < count; i++) {
            Collection<T> collection = c.get(i).get();
            size += collection.size();
            values.add(collection);
        }
        Set<T> resultSet = new HashSet<T>(dagger.a.a_2.c(size));
        for (int i = 0, count = b.size(); i < count; i++) {
            resultSet.add(h.a(b.get(i).get()));
        }
        for (int i = 0, count = values.size(); i < count; i++) {
            for (T element : values.get(i)) {
                resultSet.add(h.a(element));
            }
        }
        // Equal elements from different providers collapse into one, so the set can hold fewer
        // than size elements.
        return Collections.unmodifiableSet(resultSet);
    }
}
