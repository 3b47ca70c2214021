package com.telbero.android.lib.model.commands;

import java.util.Map;

/**
 * One page command {"c": name, "p": parameters}.
 */
public class SGCommand {

    private final String commandName;
    private final Map<String, Object> commandParameters;

    @SuppressWarnings("unchecked")
    public SGCommand(final Map<String, Object> commandDictionary) {
        // A missing "c" gives a null name, and a value that is not a String throws
        // ClassCastException.
        this.commandName = (String) commandDictionary.get("c");
        // Only the Map type is checked here, not the entry types, so a wrong value fails where it
        // is read.
        this.commandParameters = (Map<String, Object>) commandDictionary.get("p");
    }

    public String getCommandName() {
        return commandName;
    }

    /**
     * May be null when the command came without parameters.
     */
    public Map<String, Object> getCommandParameters() {
        return commandParameters;
    }
}
