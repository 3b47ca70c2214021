package com.telbero.android.core.config;

/**
 * Model class to store data from the app config.
 */

public class AppConfig {
	/**
	 * Package-private so the providers in this package can read them directly.
	 */
	String name;
	boolean enabled;

	public AppConfig(String name, boolean enabled) {
		this.name = name;
		this.enabled = enabled;
	}
}
