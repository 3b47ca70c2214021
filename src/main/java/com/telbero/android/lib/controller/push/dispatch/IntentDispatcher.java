package com.telbero.android.lib.controller.push.dispatch;

import android.content.Intent;

import com.telbero.android.lib.controller.push.IntentConsumer;
import com.telbero.android.lib.controller.push.PushHandler;

import java.util.Map;

/**
 * IntentDispatcher, dispatches an intent by passing it to a consumer based on an ID in
 * the intent. If there is no ID or no consumer for it, the fallback handler is used.
 */
public final class IntentDispatcher implements IntentHandler {

    private PushHandler fallbackHandler;
    private Map<String, IntentConsumer> handlersById;

    /**
     * Constructor.
     * @param fallbackHandler The PushHandler to pass on a fallback.
     * @param handlersById The IntentConsumers by ID.
     */
    public IntentDispatcher(
        final PushHandler fallbackHandler,
        final Map<String, IntentConsumer> handlersById
    ) {
        this.fallbackHandler = fallbackHandler;
        this.handlersById = handlersById;
    }

    @Override
    public final void handle(final Intent intent) {
        // A null intent is dropped silently; neither a consumer nor the fallback handler sees it.
        if (intent != null) { // ignore null
            final String id = intent.getStringExtra("sg-push-receiver-id");
            if (id != null) { // dispatch if possible
                // An ID with no registered consumer falls back the same way as a missing ID, so
                // every non-null intent reaches exactly one handler.
                final IntentConsumer consumer = handlersById.get(id);
                if (consumer != null) {
                    consumer.accept(intent);
                } else {
                    fallbackHandler.handleIntent(intent);
                }
            } else { // no id -> no dispatching possible
                fallbackHandler.handleIntent(intent);
            }
        }
    }
}
