package com.telbero.android.start;

import org.robolectric.annotation.Config;

/**
 * The README's start command for a development build: the bool settings serverSelectionEnabled and
 * isDevelopmentApp on (src/test/res/values-mcc001), so the start shows the server selection's app
 * configuration page, which {@link RunningApp} confirms with the shop stand-in's API URL.
 */
@Config(qualifiers = "mcc001")
public class DevelopmentAppStart extends AppStart {
}
