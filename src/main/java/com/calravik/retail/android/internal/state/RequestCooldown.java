/*
 * Turns a stored cooldown end time into a job scheduler interval: each run reads the timestamp,
 * computes the whole seconds left and sets that interval only if some time remains.
 */
package com.calravik.retail.android.internal.state;

import com.calravik.retail.android.internal.listener.Callback;
import com.calravik.retail.android.internal.services.JobScheduler;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.TagStore;
import com.calravik.retail.android.internal.util.Optional;

import java.util.Date;

public final class RequestCooldown implements Callback {
    private final Clock clock;
    private final JobScheduler timer;
    private final TagStore cooldownStore;

    public RequestCooldown(Clock clock, JobScheduler timer, TagStore cooldownStore) {
        this.clock = clock;
        this.timer = timer;
        this.cooldownStore = cooldownStore;
    }

    @Override
    public void run() {
        Optional<Long> value = cooldownStore.getTimestamp();
        if(!value.isEmpty()) {
            Date currentDate = clock.getDate();
            long currentMillis = currentDate.getTime();
            long cooldown = value.get();
            // Remaining cooldown in whole seconds, rounded up.
            long interval = (long) Math.ceil((cooldown - currentMillis) / 1000f);
            if(interval > 0) timer.setInterval(interval);
        }
    }
}
