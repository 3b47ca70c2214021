/*
 * Contract with a single no-argument refresh; SettingsHandler calls it after applying settings.
 */
package com.calravik.retail.android.internal.state;

public interface Refreshable {
	void refresh();
}
