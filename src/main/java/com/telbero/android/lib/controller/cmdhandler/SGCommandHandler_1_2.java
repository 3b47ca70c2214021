/*
 * Adds two deep-link commands to the handler chain, each paired with a _spec method that maps its
 * parameter names to their expected classes. deepLinkResponse records the link serial on the
 * current activity's deep-link listener and then runs the nested command list through the
 * inherited performCommands. deepLinkResponseFinished passes the serial to dismissForSerial.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SGCommandHandler_1_2 extends SGCommandHandler_1_1 {

  private static final String TAG = SGCommandHandler_1_2.class.getSimpleName();

  /**
   * Double-brace initialisation builds an anonymous HashMap subclass, which is why the serial
   * warning is suppressed; numeric parameters are declared as Double.
   */
  @SuppressWarnings("serial")
  public Object deepLinkResponse_spec(String cmdName) {
    return new HashMap<String, Object>() {{
      put("linkSerial", Double.class);
      put("cmds", List.class);
    }};
  }

  public void deepLinkResponse(String cmdName, Map<String, Object> parameters, SGWebView webView) {
    Double linkSerial = (Double) parameters.get("linkSerial");
    List cmds = (List) parameters.get("cmds");

    if (linkSerial != null && cmds != null) {
      // Both parameters must be present, and the serial is recorded before the nested commands
      // run. intValue truncates, so a serial of 7.9 becomes 7.
      AppRegistry.getCurrentActivity().mainController.deepLinkListener.setLastReceivedSerial(linkSerial.intValue());
      super.performCommands(cmds, webView);
    } else {
      // not a valid command
      AppLogger.warning(TAG, "The command 'deepLinkResponse' is not valid.");
    }
  }

  @SuppressWarnings("serial")
  public Object deepLinkResponseFinished_spec(String cmdName) {
    return new HashMap<String, Object>() {{
      put("linkSerial", Double.class);
    }};
  }

  public void deepLinkResponseFinished(String cmdName, Map<String, Object> parameters,
      SGWebView webView) {
    Double linkSerial = (Double) parameters.get("linkSerial");

    if (linkSerial != null) {
      AppRegistry.getCurrentActivity().mainController.deepLinkListener.dismissForSerial(linkSerial.intValue());
    } else {
      // not a valid command
      AppLogger.warning(TAG, "The command 'deepLinkResponseFinished' is not valid.");
    }
  }

}
