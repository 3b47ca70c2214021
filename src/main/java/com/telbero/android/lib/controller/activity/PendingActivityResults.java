/*
 * Keeps a static list of pending objects shared by all callers; clearPending empties it.
 */
package com.telbero.android.lib.controller.activity;

import java.util.ArrayList;
import java.util.List;

public final class PendingActivityResults {
	private static List<Object> pending = new ArrayList<>();

	public static void clearPending() {
		for(final Object i : pending) {

		}
		pending.clear();
	}
}
