package com.telbero.android.lib.controller.webview.pipeline;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the pipeline request sent to the server: the parameters of command sendPipelineRequest.
 */
public final class PipelineEvents {

    private PipelineEvents() {
    }

    /**
     * @param serial "<webViewId>:<serial>", given back in the server's pipelineResponse
     * @param type   optional, left out when null
     */
    public static Map<String, Object> create(final String name, final String serial, final Object input, final String type) {
        // Each call returns a fresh map owned by the caller. input is always stored, even when
        // null; type is stored only when set.
        Map<String, Object> event = new HashMap<>();
        event.put("name", name);
        event.put("serial", serial);
        event.put("input", input);
        if (type != null) {
            event.put("type", type);
        }
        return event;
    }
}
