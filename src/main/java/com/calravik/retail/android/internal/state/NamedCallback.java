/*
 * ActionCallback variant that also reports a string name through getName.
 */
package com.calravik.retail.android.internal.state;

public interface NamedCallback extends ActionCallback {	
	public String getName();
}
