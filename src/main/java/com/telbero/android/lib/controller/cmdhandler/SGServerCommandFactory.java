/*
 * Builds AppPermissionWrapper objects that share the action controller, permission controller and
 * request factory given at construction.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.controller.action.ActionController;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.permission.app.ApiRequestFactory;
import com.telbero.android.lib.controller.permission.app.AppPermissionWrapper;

/**
 * Creates wrappers for server commands.
 */
public class SGServerCommandFactory {

	/**
	 * These three are set only in the constructor, so every wrapper created by one factory
	 * receives the same three objects.
	 */
	private ActionController apiRequester;
	private AppPermissionController appPermissionController;
	private ApiRequestFactory appPermissionHelper;

	/**
	 * Constructs a new SGServerCommandFactory
	 */
	public SGServerCommandFactory(ActionController apiRequester, AppPermissionController apc, ApiRequestFactory helper) {
		this.apiRequester = apiRequester;
		this.appPermissionController = apc;
		this.appPermissionHelper = helper;
	}

	/**
	 * Constructs a new wrapper for application permission requests.
	 */
	public AppPermissionWrapper createNewAppPermissionWrapper() {
		// Each call constructs a new wrapper, so two calls never return the same wrapper object.
		return new AppPermissionWrapper(apiRequester, appPermissionController,
				appPermissionHelper);
	}
}
