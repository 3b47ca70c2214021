/*
 * Root view of a layer's layout that tells registered keyboard listeners when its measured height
 * changes. A shrink counts as the soft keyboard appearing and a growth as it hiding. BaseLayer
 * registers itself in show() and removes itself in dismiss().
 */
package com.telbero.android.lib.view.custom.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.listener.KeyboardListener;

import java.util.ArrayList;

/**
 * View container for the Layer's GUI content - dialog layout or web view.
 */
public class SGLayerView extends RelativeLayout {
	private String logTag = this.getClass().getSimpleName();
	
	/**
	 * Duplicates are allowed, so a listener added twice is notified twice.
	 */
	protected ArrayList<KeyboardListener> listeners = new ArrayList<KeyboardListener>();

	public SGLayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// Skipped in the layout editor preview.
		if (!this.isInEditMode()) {
			this.setOverScrollMode(RelativeLayout.OVER_SCROLL_NEVER);
		}
	}
	
	public SGLayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (!this.isInEditMode()) {
			this.setOverScrollMode(RelativeLayout.OVER_SCROLL_NEVER);
		}
	}

	public SGLayerView(Context context) {
		this(context, null);
	}
	
	/**
	 * Observe keyboard visibility changes.
	 * @param listener listener to notify
	 */
	public final void addListener(KeyboardListener listener) {
		this.listeners.add(listener);
	}
	/**
	 * Remove keyboard listener.
	 * @param listener listener to remove, ignored if null
	 */
	public final void removeListener(KeyboardListener listener) {
		if (listener != null) {
			this.listeners.remove(listener);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Compares the current height with the height offered now. A change from 1800 to 1100
		// reports shown, and back to 1800 reports hidden; equal heights report nothing. On the
		// first pass the height is still 0, so any positive offer reports hidden.
		int proposedHeight = MeasureSpec.getSize(heightMeasureSpec);
		int actualHeight = this.getHeight();
		if (actualHeight > proposedHeight){
			for (KeyboardListener s : this.listeners) { s.onKeyboardShown(); }
		}
		else if (actualHeight < proposedHeight){
			for (KeyboardListener s : this.listeners) { s.onKeyboardHidden(); }
		}
		AppLogger.verbose(this.logTag, "onMeasure(), actualHeight: " + actualHeight + ", proposedHeight: " + proposedHeight);
	}
}
