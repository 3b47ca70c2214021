package com.telbero.android.core.logger.debug.upload;

import com.telbero.android.core.app.timer.RepeatingHandlerTimer;

import java.util.Arrays;
import java.util.Objects;

/**
 * Common SG upload trigger that might be used with a relation to
 * {@link UploadConfigEvent}.
 * <p>
 * The trigger takes conditions in account (limits for counts, intervals, tags) to
 * notify your listener {@link #listener}.
 * </p>
 */
public class UploadTrigger {
    private final static String TAG = UploadTrigger.class.getSimpleName();

    private final UploadConfig config;
    private long timeIntervalLimit;

    public int logCountLimit;
    public String[] observedTags;

    public boolean shouldCountLogOccurrences;
    public int actualLogCount;

    /**
     * Listener for the trigger events.
     */
    public UploadListener listener;

    /**
     * {@link RepeatingHandlerTimer} for accounting time.
     */
    public final RepeatingHandlerTimer timer;

    public UploadTrigger(UploadConfig config,
                         RepeatingHandlerTimer timer) {
        Objects.requireNonNull(config);
        Objects.requireNonNull(timer);

        this.config = config;
        this.timer = timer;

        // first, setup limits
        logCountLimit = Math.max(500, this.config.logCountLimit);
        // Seconds become milliseconds with a floor of 30 seconds; for example 10 gives 30000 and
        // 60 gives 60000. The product is int arithmetic, so a very large seconds value overflows
        // before widening.
        timeIntervalLimit = Math.max(30000L, this.config.timeIntervalSeconds * 1000);

        // then init tags
        String[] tags = this.config.tags;
        // A null tag list becomes empty, so tag matching loops need no null check.
        observedTags = tags != null ? tags : new String[0];
    }

    /**
     * Schedules the timer with the interval specified in {@link #timeIntervalLimit}.
     */
    public final void scheduleTimer() {
        // Timer ticks fire with a null tag, the same as a count-limit fire.
        timer.scheduleRepeating(timeIntervalLimit, new Runnable() {
            @Override
            public void run() {
                fire(null);
            }
        });
    }

    /**
     * Fires the trigger passing the tag to the listener.
     * <p>
     * Does two things:
     * <ol>
     * <li>resets the log count and starts counting logs</li>
     * <li>reschedules the trigger that will run periodically</li>
     * </ol>
     * </p>
     *
     * @param tag the fired log tag
     */
    public final void fire(String tag) {
        // trigger
        listener.onTrigger(tag);

        // reset the count
        this.actualLogCount = 0;
        this.shouldCountLogOccurrences = true;

        // reschedule
        timer.stop();
        scheduleTimer();
    }

    /**
     * Returns {@code String} containing values of elements in the {@link UploadTrigger} class.
     *
     * @return {@link String} specifying the constraints on the trigger
     */
    @Override
    public String toString() {
        return "SGUploadTrigger{" +
                "config=" + config +
                ", logCountLimit=" + logCountLimit +
                ", timeIntervalLimit=" + timeIntervalLimit +
                ", observedTags=" + Arrays.toString(observedTags) +
                ", shouldCountLogOccurrences=" + shouldCountLogOccurrences +
                ", actualLogCount=" + actualLogCount +
                ", listener=" + listener +
                ", timer=" + timer +
                "}";
    }
}
