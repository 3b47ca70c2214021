package com.telbero.android.lib.view.custom.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.command.CommandHandlerBase;

/**
 * Overlay view with a loading area and an error area, shown while an interjection is active.
 */
public class SGInterjectionOverlay extends RelativeLayout implements CommandHandlerBase {
	
	/**
	 * The simple class name is the log tag, so each subclass logs under its own name.
	 */
	private String logTag 						= this.getClass().getSimpleName();
	
	private Context context						= null;
	private TextView loadingText				= null;	
	public View loadingOverlay					= null;
	public View errorOverlay					= null;
	
	public SGInterjectionOverlay(Context context) {
		super(context);
		this.initViews(context);
	}
	public SGInterjectionOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews(context);
	}
	public SGInterjectionOverlay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initViews(context);
	}
	
	/**
	 * Inflates the overlay layout and looks up its views.
	 * @param context Activity context for inflating this layer
	 */
	private void initViews(Context context) {
		// With a null context nothing is inflated, and loadingText, loadingOverlay and
		// errorOverlay all stay null.
		if (context != null) {
			this.context = context;
			// Inflating with this overlay as root attaches the layout's views to it, which is why
			// the lookups below can search this view.
			View.inflate(this.context, AppResources.LayoutIds.sg_push_notification_overlay, this);
			
			this.loadingText = (TextView) this.findViewById(AppResources.ViewIds.tvPushOverlayLoadingText);
			this.loadingOverlay = findViewById(AppResources.ViewIds.loadingOverlayWrapper);	
			this.errorOverlay = findViewById(AppResources.ViewIds.errorOverlayWrapper);	
		}
	}
	/**
	 * Sets the text that's displayed when an interjection is active.
	 * @param text text to display, ignored if null
	 */
	public void setInterjectionText(String text) {
		if (text != null) {
			this.loadingText.setText(text);
		}
	}
	
	/**
	 * Shows this view.
	 */
	public final void show() {
		AppLogger.debug(this.logTag, "Showing interjection overlay.");
		this.setVisibility(VISIBLE);
	}
	/**
	 * Hides this view with a fade out.
	 */
	public final void hide() {
		AppLogger.debug(this.logTag, "Hiding interjection overlay.");
		this.fadeOut();
	}
	
	/**
	 * Fades this view out and hides it when the animation ends.
	 */
	private void fadeOut() {
		Animation fadeOutAnimation = AnimationUtils.loadAnimation(this.context, AppResources.AnimationIds.sg_fade_out);
		
		// The fixed 300 ms replaces any duration the animation resource declares.
		int animationDuration = 300;
		
		fadeOutAnimation.setDuration(animationDuration);
		fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) { }
			
			@Override
			public void onAnimationRepeat(Animation animation) { }
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The view is set to GONE only after the fade has played, so the fade stays
				// visible and the overlay then stops taking layout space.
				SGInterjectionOverlay.this.setVisibility(GONE);
			}
		});
		
		// The overlay is made visible first, so the fade is drawn even if it was hidden when
		// hide() was called.
		this.setVisibility(VISIBLE);
		this.startAnimation(fadeOutAnimation);
	}
}
