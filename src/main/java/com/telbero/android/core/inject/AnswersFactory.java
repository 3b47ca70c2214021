package com.telbero.android.core.inject;

import dagger.a.h;

public final class AnswersFactory implements dagger.a.d {
    private final javax.a.a_2<io.a.a.a.c_2> kitsProvider;

    @Override
    public final Object get() {
        // The kits instance is fetched only to force its creation before the static accessor below
        // is read; the value itself is discarded.
        kitsProvider.get();
        return (com.b.a.a.a_2) h.a(com.b.a.a.a_2.c(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AnswersFactory(javax.a.a_2<io.a.a.a.c_2> kitsProvider) {
        this.kitsProvider = kitsProvider;
    }
}
