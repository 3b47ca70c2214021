package com.telbero.android.lib.controller.cmdhandler;

/**
 * Builds a new command handler for a version string such as "20.0".
 */
public interface SGCommandHandlerFactory {

	/**
	 * Takes the version as text, such as "20.0", not the "20_0" key.
	 */
	SGCommandHandler createNewInstanceForVersion(String version);
}
