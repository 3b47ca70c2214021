package com.telbero.android.core.logger.debug.service;

import com.telbero.android.core.logger.LogRecord;
import com.telbero.android.core.logger.debug.upload.UploadTrigger;

/**
 * The task for adding log entry to the queue.
 * <p>
 * Tasks like this should be posted to the thread handler in order to track
 * all the events.
 * </p>
 */
final class AddLogEntryTask implements Runnable {

    final UploadWorker worker;
    final LogRecord record;

    AddLogEntryTask(UploadWorker worker, LogRecord record) {
        this.worker = worker;
        this.record = record;
    }

    @Override
    public final void run() {
        LogUploader uploader = worker.uploader;

        // add new entry to the list
        uploader.buffer.addLast(record);

        // flush the buffer after limit reached
        if (uploader.buffer.size() >= 64) {
            uploader.flushBuffer();
        }

        UploadTrigger trigger = uploader.trigger;
        boolean triggerAvailable = trigger != null;

        if (triggerAvailable) {

            // first, count the entry if the trigger is supposed to count logs
            if (trigger.shouldCountLogOccurrences)
                trigger.actualLogCount++;

            // This check runs on every record even when not counting, but the count stays at zero
            // then.
            boolean triggerCountLimitReached = trigger.logCountLimit <= trigger.actualLogCount;

            if (triggerCountLimitReached)
                trigger.fire(null);
            else { // do additional tag obeying checks
                String tag = null;

                // search tags for matching one
                for (String entryTag : trigger.observedTags) {
                    // The record tag needs to contain the observed tag, while the message must
                    // equal it exactly. The non-short-circuit | evaluates both sides, so a null
                    // message throws.
                    boolean tagMatches = record.tag.contains(entryTag) |
                            record.message.equals(entryTag);

                    if (tagMatches) {
                        // The first matching observed tag wins.
                        tag = entryTag;
                        break;
                    }
                }

                // a tag matched
                if (tag != null) {
                    trigger.fire(tag);
                }
            }
        }
    }
}
