package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.BrightnessControl;
import com.telbero.android.lib.controller.webview.WebViewComponentFactory;
import com.telbero.android.lib.controller.webview.events.WebViewCallForwarder;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * This class handles incoming commands from the web interface.
 * Each command is represented by a method name and a matching spec method describing its parameters.
 */
public class SGCommandHandler_17_0 extends SGCommandHandler_16_0 {

    /**
     * Package-private and not final, so a members injector can assign these after construction.
     * Both stay null until injection has run.
     */
    BrightnessControl screenBrightnessController;
    WebViewComponentFactory webViewFactory;
    private String TAG = this.getClass().getSimpleName();

    /**
     * Define parameters for the command in the spec function.
     *
     * @param command Method name
     * @return map of parameter names to their expected types
     */
    public Object setBrightness_spec(String command) {
        // Anonymous HashMap subclass with an instance initializer. Each call returns a new map
        // whose class keeps a reference to this handler.
        Map<String, Object> params = new HashMap<String, Object>() {
            {
                // The framework is expected to check and convert the incoming "brightness"
                // argument to a Double before setBrightness runs.
                put("brightness", Double.class);
            }
        };
        return params;
    }

    /**
     * Sets the screen brightness.
     *
     * @param command Method name
     * @param param   Arguments parsed and passed by the framework as defined in the spec function.
     * @param view    A reference to the originating view
     */
    public void setBrightness(String command, Map<String, Object> param, SGWebView view) {
        final Double brightness = (Double) param.get("brightness");
        // Truncates toward zero, so 0.9 becomes 0 and 127.8 becomes 127. Any range check is left
        // to BrightnessControl.setBrightness.
        final int brightnessint = brightness.intValue();
        screenBrightnessController.setBrightness(brightnessint);
    }

    /**
     * Empty spec: the command takes no parameters.
     */
    public Object resetBrightness_spec(String command) {
       Map<String, Object> params = new HashMap<String, Object>() {
        };
        return params;
    }

    public void resetBrightness(String command, Map<String, Object> param, SGWebView view) {
        screenBrightnessController.resetBrightness();
    }


    /**
     * Define parameters for the command in the spec function.
     *
     * @param command Method name
     * @return map of parameter names to their expected types
     */
    public Object getCurrentBrightness_spec(String command) {
        // Empty spec: getCurrentBrightness takes no parameters, and the result is delivered
        // asynchronously rather than returned.
        Map<String, Object> params = new HashMap<String, Object>() {
        };
        return params;
    }

    /**
     * Forwards the current brightness to the originating view.
     *
     * @param command Method name
     * @param param   Arguments parsed and passed by the framework as defined in the spec function.
     * @param view    A reference to the originating view
     */
    public  void getCurrentBrightness(String command, Map<String, Object> param, SGWebView view) {
        // Without a view there is nowhere to deliver the reply, so the request is only logged.
        if (view != null ){
            // The forwarder is tied to the originating view. The brightness reply reaches the view
            // through the forwarder's callback, not through this method's return value.
            final WebViewCallForwarder pipelineMessageForwarder = new WebViewCallForwarder(view, screenBrightnessController);
            screenBrightnessController.getBrightness(pipelineMessageForwarder);
        } else {
            AppLogger.debug(TAG, "getCurrentBrightness is not valid");
        }
    }

}
