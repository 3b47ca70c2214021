/*
 * Adds the 12_0 command level, which declares the parameter spec for sendPipelineRequest and
 * forwards a valid request to the injected pipeline controller, logging a warning otherwise.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * SGCommandHandler_12_0 class of the SGCommandHandler.
 * Let this one extend the last implemented spec.
 */
public class SGCommandHandler_12_0 extends SGCommandHandler_11_0 {

    /**
     * getSimpleName runs on the runtime class, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();

    /*
     * Command spec
     */
    @Override
    public Object sendPipelineRequest_spec(String function) {
        // Maps each parameter key to its expected class; a new anonymous HashMap subclass is built
        // on every call.
        return new HashMap<String, Object>() {{
            put("name", String.class);
            put("serial", String.class);
            put("input", Object.class);
            put("+type", String.class);
        }};
    }

    /*
     * Command implementation
     */
	@Override
    public void sendPipelineRequest(String function, Map<String, Object> params, SGWebView webView) {
        //get params
        String name = (String) params.get("name");
        String serial = (String) params.get("serial");
        Object input = params.get("input");
        // Each String cast throws ClassCastException if the value has another type. type is read
        // but not checked, so a null type is passed on as is.
        String type = (String) params.get("type");

        //do some sanity checks
        if (webView != null && name != null && serial != null && input != null) {
            pipelineController.sendEvent(webView, name, serial, input, type);
        } else {
            AppLogger.warning(TAG, "The command 'sendPipelineRequest' is not valid.", true);
        }
    }

}
