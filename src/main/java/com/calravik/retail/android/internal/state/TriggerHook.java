/*
 * No-argument hook that SettingsHandler fires when emulator testing is enabled.
 */
package com.calravik.retail.android.internal.state;

public interface TriggerHook {	
	public void trigger();
}
