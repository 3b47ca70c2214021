/*
 * Builds the TimeLogListener by wrapping the injected Answers instance in a new AnalyticsTracker.
 * Every get() makes a fresh tracker, and outside debug builds each one logs another appVersion
 * event when it is constructed.
 */
package com.telbero.android.core.inject;

import com.telbero.android.core.logger.timelog.TimeLogListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppEventTrackerFactory implements Factory {
    private final Provider<com.crashlytics.android.answers.Answers> answersProvider;

    @Override
    public final Object get() {
        com.crashlytics.android.answers.Answers answers = answersProvider.get();
        return (TimeLogListener) Preconditions.checkNotNull(new AnalyticsTracker(answers), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AppEventTrackerFactory(Provider<com.crashlytics.android.answers.Answers> answersProvider) {
        this.answersProvider = answersProvider;
    }
}
