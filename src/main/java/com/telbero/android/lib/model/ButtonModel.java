package com.telbero.android.lib.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A button of an alert: its text and the command collection {ver, cmds} it runs when pressed.
 */
public class ButtonModel {

    /**
     * Null when the button map has no title; a title that is not a String throws
     * ClassCastException.
     */
    public String text;
    /**
     * Null when the button runs no command.
     */
    public Map<String, Object> commands;

    public ButtonModel(final String text) {
        this.text = text;
    }

    /**
     * From a button of the showAlert command, {title, +cmd}, where cmd is one command {c, p} of the
     * given command version.
     */
    public ButtonModel(final Map buttonMap, final String version) {
        this.text = (String) buttonMap.get("title");
        final Object cmd = buttonMap.get("cmd");
        // The single cmd becomes a one-item list: version "1" and cmd {c, p} give {ver: "1", cmds:
        // [{c, p}]}.
        if (cmd != null) {
            final List<Object> cmds = new ArrayList<>();
            cmds.add(cmd);
            this.commands = new HashMap<>();
            this.commands.put("ver", version);
            this.commands.put("cmds", cmds);
        }
    }
}
