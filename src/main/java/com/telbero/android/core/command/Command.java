package com.telbero.android.core.command;

import java.util.Map;

/**
 * Base class for commands.
 */
public abstract class Command {

	/**
	 * data carries command arguments by name.
	 */
	public abstract void execute(Map<String, Object> data);
}
