package com.telbero.android.lib.command;

import java.util.regex.Pattern;

/**
 * Shared constants of the command layer; classes implement it to use the constants unqualified.
 */
public interface CommandHandlerBase {

    /**
     * A version string of the form "major.minor", e.g. "20.0".
     */
    Pattern VERSION_PATTERN = Pattern.compile("(\\d+)\\.(\\d+)");
}
