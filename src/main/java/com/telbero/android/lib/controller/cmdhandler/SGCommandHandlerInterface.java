package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.model.commands.SGCommand;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.List;
import java.util.Map;

/**
 * What callers may ask of a command handler of any version.
 */
public interface SGCommandHandlerInterface {

	/**
	 * Runs a collection {ver, cmds} with the handler of its version.
	 */
	void performCommandsFromCommandCollection(Map<String, Object> commandCollection, SGWebView webView);

	/**
	 * Runs a list of {c, p} commands with the handler of the given version.
	 */
	void performCommandsFromCommandList(List<Map<String, Object>> commands, String version, SGWebView webView);

	/**
	 * Runs a list of {c, p} commands with this handler.
	 */
	void performCommands(List<Map<String, Object>> commands, SGWebView webView);

	/**
	 * Validates and runs one command with this handler.
	 */
	void performCommand(SGCommand command, SGWebView webView);
}
