package com.telbero.android.core.inject;

import com.telbero.android.core.logger.timelog.TimeLogListener;

import dagger.a.h;

public final class AppEventTrackerFactory implements dagger.a.d {
    private final javax.a.a_2<com.b.a.a.a_2> answersProvider;

    @Override
    public final Object get() {
        // Creating the tracker is what first reports the app version, so this factory must run
        // after the kits are ready.
        com.b.a.a.a_2 answers = answersProvider.get();
        return (TimeLogListener) h.a(new AnalyticsTracker(answers), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AppEventTrackerFactory(javax.a.a_2<com.b.a.a.a_2> answersProvider) {
        this.answersProvider = answersProvider;
    }
}
