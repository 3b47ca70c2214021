/*
 * Callback contract with one no-argument method, onComplete, returning nothing.
 */
package com.calravik.retail.android.internal.state;

public interface ActionCallback {
	public void onComplete();
}
