package com.telbero.android.lib.view.custom.layer;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.command.CommandHandlerBase;
import com.telbero.android.lib.controller.listener.KeyboardListener;
import com.telbero.android.lib.controller.listener.LayerListener;
import com.telbero.android.lib.view.SGActivityAbstract;

/**
 * Base for layers drawn above the activity content. It inflates an SGLayerView, attaches it to the
 * topmost ancestor of the content view and pauses the listener's queue while shown. It reports
 * dismissal to the listener.
 */
public abstract class BaseLayer implements CommandHandlerBase, KeyboardListener {

	protected String logTag                               		= this.getClass().getSimpleName();
	protected LayerListener listener								= null;
	protected SGActivityAbstract activity                                    = null;
	protected boolean entering                                    = false;
	protected boolean exiting                                     = false;
	protected int layoutId                                        = -1;
	protected ViewGroup contentContainer                          = null;
	protected ViewGroup contentRoot                               = null;
	protected Animation fadeInAnimation                           = null;
	protected Animation fadeOutAnimation                          = null;
	
	protected SGLayerView layerView = null;
	
	/**
	 * Loads the fade animations and inflates the layer view for the given layout.
	 * @param activity activity hosting the layer
	 * @param layoutId layout of the layer view, -1 for none
	 */
	public BaseLayer(SGActivityAbstract activity, int layoutId) {
		this.activity = activity;
		this.layoutId = layoutId;
		
		// Resize mode shrinks the window when the keyboard opens, and SGLayerView.onMeasure relies
		// on that to detect the keyboard.
		this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		this.entering = false;
		this.exiting = false;
		
		this.contentRoot = (ViewGroup) this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
		
		// A value of -1 marks a missing resource, and the matching animation then stays null.
		if (AppResources.AnimationIds.sg_fade_in != -1) {
			this.fadeInAnimation = AnimationUtils.loadAnimation(this.activity, AppResources.AnimationIds.sg_fade_in);
		}
		if (AppResources.AnimationIds.sg_fade_out != -1) {
			this.fadeOutAnimation = AnimationUtils.loadAnimation(this.activity, AppResources.AnimationIds.sg_fade_out);
		}
		
		if (this.layoutId != -1) {
			// The view is inflated without a parent. The layout's root must be an SGLayerView, or
			// the cast throws ClassCastException.
			this.layerView = (SGLayerView) View.inflate(this.activity, this.layoutId, null);
		}
	}
	
    /**
     * @return layer's modal state
     */
    public boolean isModal() { return false; }

	/**
	 * Set ControllerLayerListener.
	 */
	public final void setListener(LayerListener listener) {
		this.listener = listener;
	}

	/**
	 * Keyboard visibility changes are only logged.
	 */
	@Override
    public final void onKeyboardShown() {
    	AppLogger.verbose(this.logTag, "onKeyboardShown");
	}

	@Override
    public final void onKeyboardHidden() {
		AppLogger.verbose(this.logTag, "onKeyboardHidden");
	}

	/**
	 * Adds the layer view to the view hierarchy and registers it for keyboard changes.
	 */
	public void show() {
		if (this.layerView != null) {
			this.layerView.addListener(this);
			
			// topmost ViewGroup ancestor of the content root
			ViewGroup container = this.contentRoot;
			// Climbing past android.R.id.content places the layer above everything else in the
			// window. The walk stops at the first parent that is not a ViewGroup.
			while (container != null && container.getParent() != null) {
				if (container.getParent() instanceof ViewGroup) {
					container = (ViewGroup) container.getParent();
				}
				else {
					break;
				}
			}
			// attach to view hierarchy
			this.contentContainer = container;
			// show() must not run twice before dismiss(), because adding a view that already has a
			// parent throws IllegalStateException.
			this.contentContainer.addView(this.layerView);
			
			if (this.listener != null) {
				// The queue is paused only when a view was actually attached.
				this.listener.pauseQueue();
			}
		}
	}

	public void startDismissAnimation() {
		// base implementation only logs, subclasses run the exit animation
		AppLogger.verbose(this.logTag, "super.call provokeDismiss: " + this.toString());
	}

	/**
	 * Removes the layer view from the view hierarchy and notifies the listener.
	 */
	public void dismiss() {
		if (this.contentContainer != null && this.layerView != null) {
            // Removal is posted to the UI thread so dismiss() may be called from any thread. The
            // listener below can therefore be notified before the view is gone.
            this.activity.runOnUiThread(new Runnable() {
            	@Override
				public void run() {
        			BaseLayer.this.layerView.removeListener(BaseLayer.this);
        			BaseLayer.this.contentContainer.removeView(BaseLayer.this.layerView);	
				}
            });
		}
		
		// The listener is notified even when no view was ever attached.
		if (this.listener != null) {
			this.listener.onLayerDismissed(this);
		}
	}
}
