package com.telbero.android.lib.controller.permission.app;

import com.telbero.android.lib.controller.action.ActionController;

import java.util.HashMap;
import java.util.Map;

/**
 * What a permission command of the server needs: the permission checker, the request helper and
 * the server command that takes the answer back to the shop server.
 */
public class AppPermissionWrapper {

	public final AppPermissionController permissionChecker;
	public final ApiRequestFactory requestFactory;
	public final ServerCommand serverCommand;

	public AppPermissionWrapper(ActionController actionController, AppPermissionController permissionChecker, ApiRequestFactory requestFactory) {
		this.permissionChecker = permissionChecker;
		this.requestFactory = requestFactory;
		// Each wrapper makes its own ServerCommand over the given action controller.
		this.serverCommand = new ServerCommand(actionController);
	}

	/**
	 * Sends a permission answer to the shop server as a response command.
	 */
	public static class ServerCommand {
		private final ActionController actionController;

		/**
		 * Package-private, so ServerCommand is only created by the wrapper.
		 */
		ServerCommand(ActionController actionController) {
			this.actionController = actionController;
		}

		public void sendResult(Map<String, String> result) {
			// The copy widens the values to Object. Later changes to either map do not reach the
			// other.
			actionController.dispatchResponse(new HashMap<String, Object>(result));
		}
	}
}
