/*
 * Adds two commands to the handler chain. One collects the status of every permission id listed by
 * ApiRequestFactory and sends the statuses back as a key-to-text map. The other opens the app
 * settings screen. Each command has a matching _spec method that returns an empty map.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.controller.permission.app.ApiRequestFactory;
import com.telbero.android.lib.controller.permission.app.AppPermissionWrapper;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.permission.app.PermissionKeys;
import com.telbero.android.lib.controller.permission.app.Permissions.PermissionStatus;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SGCommandHandler_7_0 extends SGCommandHandler_6_0 {

  /**
   * Set by SGCommandHandler_7_0_MembersInjector when the handler is built through
   * SGCommandHandler_7_0_Factory, and null until then.
   */
  SGServerCommandFactory serverCommandFactory;

  AppPermissionController appPermissionController;

  private String TAG = getClass().getSimpleName();


  /**
   * Returns a new empty map on each call, written as an anonymous HashMap subclass with an empty
   * initializer.
   */
  public Object getAppPermissions_spec(String command)
  {
    return new HashMap<String, Object>() {{
    }};
  }

  public void getAppPermissions(String command, Map<String, Object> params, SGWebView webView)
  {
    AppPermissionWrapper wrapper = serverCommandFactory.createNewAppPermissionWrapper();
    List<String> permissionIds = ApiRequestFactory.getPermissionIds();
    // Ids are turned into permission names in list order, and these names are what
    // checkPermissions receives.
    List<String> permissionNames = new ArrayList<>();

    for (String permission : permissionIds) {
      permissionNames.add(ApiRequestFactory.getPermissionName(permission));
    }

    Map<String, PermissionStatus> r = wrapper.permissionChecker.checkPermissions(permissionNames);
    Map<String, String> mappedResult = new HashMap<>();

    // report each status under its key, with the readable status text
    for (String permission : r.keySet()) {
      PermissionStatus status = r.get(permission);
      // Keys come from PermissionKeys.getKey, so if two names yield the same key only the status
      // put last survives, and HashMap iteration order decides which one that is.
      mappedResult.put(PermissionKeys.getKey(permission), status.readableStatus);
    }

    // The mapped result goes out through the wrapper's serverCommand.
    wrapper.serverCommand.sendResult(mappedResult);
  }


  public Object openAppSettings_spec(String command)
  {
    return new HashMap<String, Object>() {{
    }};
  }

  public void openAppSettings(String command, Map<String, Object> params, SGWebView webView)
  {
    appPermissionController.openAppSettings();
  }

}
