/*
 * Mutable holder for a public status string, initially set to OK.
 */
package com.calravik.retail.android.internal.state;

public final class StatusHolder {

	public String status;

	public StatusHolder() {
		this.status = "OK";
	}
}
