package com.telbero.android.lib.controller.permission.app;

/**
 * Holder of the runtime permission status values.
 */
public final class Permissions {

	private Permissions() {
	}

	/**
	 * Status of one runtime permission; readableStatus is the text sent to pages and the server.
	 */
	public enum PermissionStatus {
		/**
		 * readableStatus is the text that pages and the server receive; renaming it changes what
		 * they see.
		 */
		GRANTED("granted"),
		DENIED("denied");

		public final String readableStatus;

		PermissionStatus(String readableStatus) {
			this.readableStatus = readableStatus;
		}
	}
}
