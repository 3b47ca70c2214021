/*
 * Builds a modal alert layer with a header, a message and buttons, where a button click or an
 * optional countdown runs a command map and then fades the layer out. The constructor inflates the
 * layout, derives button widths from the screen and hooks the fade listeners. show() attaches the
 * view through BaseLayer, fills it, starts the timer, lays out the buttons and fades in. Clicks,
 * the timer and a refused show() all end in startDismissAnimation(), whose fade-out end posts
 * dismiss(); dismiss() detaches the view, cancels the timer and drops the button and command
 * references.
 */
package com.telbero.android.lib.view.custom.layer;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbero.android.core.app.AppGlobals;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerInterface;
import com.telbero.android.lib.controller.util.DisplayUtils;
import com.telbero.android.lib.model.ButtonModel;
import com.telbero.android.lib.view.SGActivityAbstract;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for every inflated button; onClick() tells them apart by tag.
 */
public final class AlertLayer extends BaseLayer implements View.OnClickListener {

	private String headerText                               = null;
	private String messageText                              = null;
	private String defaultButtonText                        = null;
	private List<ButtonModel> buttons                         = null;
	private ButtonModel primaryButton                       = null;
	private int timeoutSeconds                              = 0;
	private CountDownTimer dismissTimer                     = null;

	private TextView headerView                             = null;
	private TextView messageView                            = null;
	private ViewGroup buttonContainer                       = null;

	private int inset                                       = 0;
	/**
	 * Width of a button that shares a row: a 1080 px screen and a 210 px inset give 540 - 210 =
	 * 330 px, and fullWidth below gives 1080 - 420 = 660 px.
	 */
	private int halfWidth                                   = 0;
	private int fullWidth                                   = 0;
	/**
	 * Spacing of 10 dp: a full gap above and below each button and half a gap on each side, so
	 * neighbouring buttons end up one gap apart.
	 */
	private int gap                                         = 0;

	// commands performed when the timer finishes
	Map<String, Object> commands                            = null;

	public AlertLayer(SGActivityAbstract activity, String headerText, String messageText, LinkedList<ButtonModel> buttons, ButtonModel primaryButton, int timeoutSeconds,
	        Map<String, Object> commands) {

		// init views and listeners
		super(activity, AppResources.LayoutIds.sg_layer_alert);

		this.headerView = (TextView) this.layerView.findViewById(AppResources.ViewIds.tvAlertHeader);
		this.messageView = (TextView) this.layerView.findViewById(AppResources.ViewIds.tvAlertMessage);
		this.buttonContainer = (ViewGroup) this.layerView.findViewById(AppResources.ViewIds.llAlertBtnWrapper);
		this.inset = DisplayUtils.scaleByDpi(70, AppGlobals.screenDensity);
		this.halfWidth = (AppGlobals.screenWidth / 2) - this.inset;
		this.fullWidth = AppGlobals.screenWidth - (this.inset * 2);
		this.gap = DisplayUtils.scaleByDpi(10, AppGlobals.screenDensity);
		this.defaultButtonText = null;

		// store arguments for later use
		this.headerText = headerText;
		this.messageText = messageText;
		this.buttons = buttons;
		this.primaryButton = primaryButton;
		this.timeoutSeconds = timeoutSeconds;

		// commands performed automatically when the timer finishes
		this.commands = commands;

		// entering stays true during the fade-in, which makes show() refuse a second run.
		this.fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				AlertLayer.this.entering = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) { }

			@Override
			public void onAnimationEnd(Animation animation) {
				AlertLayer.this.entering = false;
			}
		});

		// exiting blocks a second fade-out. dismiss() is posted so it runs after this animation
		// callback returns, and exiting is cleared only after that.
		this.fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				AlertLayer.this.exiting = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) { }

			@Override
			public void onAnimationEnd(Animation animation) {
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						AlertLayer.this.dismiss();
						AlertLayer.this.exiting = false;
					}
				});
			}
		});

	}

	@Override
	public final boolean isModal() {
		return true;
	}
	
	/**
	 * Tags each button with its model's command map or, when there is none, with the Integer 5
	 * that onClick() reads as close only; a null container or model adds nothing.
	 */
	private void addButton(ViewGroup container, ButtonModel model, int width, int height) {
    	if (container != null && model != null) {
    		String buttonText = model.text;
        	Map<String, Object> commands = model.commands;
        	
			Button btn = (Button) View.inflate(this.activity, AppResources.LayoutIds.sg_layer_button, null);
        	LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, height);
			btn.setLayoutParams(llp);
			llp.setMargins(this.gap / 2, this.gap, this.gap / 2, this.gap);
			llp.gravity = Gravity.CENTER;
    		btn.setText(buttonText);
			btn.setOnClickListener(this);
			
			if (commands != null) {
				btn.setTag(commands);
			}
			else {
				// tag 5 marks a button that only dismisses the layer
				btn.setTag(Integer.valueOf(5));	
			}
			
			container.addView(btn);
    	}
    }

	/**
	 * BaseLayer.show() attaches the view first. If a fade-in is already running or the activity is
	 * finishing, the just-attached view is not filled: it is faded out, or removed at once while
	 * the activity is finishing.
	 */
	@Override
	public final void show() {
		super.show();

		if ((!this.entering) && (!this.activity.isFinishing())) {
			// title
			if (this.headerText != null && this.headerText.trim().length() > 0) {
				this.headerView.setText(this.headerText);
				this.headerView.setVisibility(View.VISIBLE);
			}
			else {
				this.headerView.setVisibility(View.GONE);
			}

			// message
			if (this.messageText != null && this.messageText.trim().length() > 0) {
				this.messageView.setText(this.messageText);
				this.messageView.setVisibility(View.VISIBLE);
			}
			else {
				this.messageView.setVisibility(View.GONE);
			}

			// add default button
			if (this.defaultButtonText != null) {
				this.addButton(this.buttonContainer, new ButtonModel(this.defaultButtonText), this.fullWidth, LayoutParams.WRAP_CONTENT);
			}

			// trigger timer if enabled
			if (this.timeoutSeconds > 0) {
				// For example, 5 seconds gives 5000 ms; the tick interval of 5001 ms is longer
				// than the countdown, so the timer works as a single delay.
				long startMillis = this.timeoutSeconds * 1000;
				long tick = startMillis + 1;
				if (this.dismissTimer != null) {
					this.dismissTimer.cancel();
					this.dismissTimer = null;
				}
				this.dismissTimer = new CountDownTimer(startMillis, tick) {
					@Override
					public void onTick(long millisUntilFinished) {};

					@Override
					public void onFinish() {
						// Nothing happens once the activity is finishing. Otherwise the commands
						// run before the fade-out, and the layer still closes when no handler
						// instance exists.
						if (AlertLayer.this.activity != null && !AlertLayer.this.activity.isFinishing()) {
							if (AlertLayer.this.commands != null) {
								SGCommandHandlerInterface cmdHandler = SGCommandHandler.getInstance();								
								if (cmdHandler != null) {
									cmdHandler.performCommandsFromCommandCollection(AlertLayer.this.commands, null);
								}
							}
							AppLogger.verbose(AlertLayer.this.logTag, "timer finished");
							AlertLayer.this.startDismissAnimation();
						}
					}
				}.start();
			}

			// get button count, handle nullable property
			int buttonCount = 0;
			if (this.buttons != null) {
				buttonCount = this.buttons.size();
			}

			// create button container
			LinearLayout llSubWrapper = new LinearLayout(this.activity);
			llSubWrapper.setOrientation(LinearLayout.HORIZONTAL);
			llSubWrapper.setGravity(Gravity.CENTER);
			this.buttonContainer.addView(llSubWrapper);

			// add primary button
			if (this.hasPrimaryButton()) {
				if (buttonCount == 1) {
					this.addButton(llSubWrapper, this.primaryButton, this.halfWidth, LayoutParams.MATCH_PARENT);
				}
				else {
					this.addButton(this.buttonContainer, this.primaryButton, this.fullWidth, LayoutParams.WRAP_CONTENT);
				}
			}

			// add regular button
			if (this.buttons != null && this.buttons.size() > 0) {
				for (int i = 0; i < buttonCount; i++) {
					if ((i == 0) && (buttonCount == 1) && (this.hasPrimaryButton())) {
						this.addButton(llSubWrapper, this.buttons.get(i), this.halfWidth, LayoutParams.MATCH_PARENT);
					}
					else if ((buttonCount == 2) && this.hasPrimaryButton() == false) {
						this.addButton(llSubWrapper, this.buttons.get(i), this.halfWidth, LayoutParams.MATCH_PARENT);
					}
					else {
						this.addButton(this.buttonContainer, this.buttons.get(i), this.fullWidth, LayoutParams.WRAP_CONTENT);
					}
				}
			}

			this.layerView.startAnimation(this.fadeInAnimation);

		}
		else {
			this.startDismissAnimation();
		}
		
	}
	
	private boolean hasPrimaryButton() { return this.primaryButton != null; }
	
	/**
	 * After BaseLayer.dismiss() removes the view and notifies the listener, the timer is cancelled
	 * so onFinish() cannot run commands later.
	 */
	@Override
	public final void dismiss() {
		super.dismiss();
		
		// release reference
		if (this.dismissTimer != null) {
			AppLogger.verbose(this.logTag, "cancel timer");
			this.dismissTimer.cancel();
			this.dismissTimer = null;
		}
		
		this.buttons  = null;
		this.commands = null;
		this.primaryButton = null;
	}
	
    /**
     * A running fade-out or a finishing activity skips the animation and dismisses at once.
     */
    @Override
    public final void startDismissAnimation() {
    	super.startDismissAnimation();

	    if (!this.exiting && !this.activity.isFinishing()) {
		    this.layerView.startAnimation(this.fadeOutAnimation);
	    }
	    else {
		    this.dismiss();
	    }
    }

    // buttons
    
	@Override
	public final void onClick(View view) {
		view.getId();
		if (view != null) {

			// get tag from clicked button
			Object tag = view.getTag();

			if (tag != null) {
				// Command-map tags run their commands and then close the layer. An Integer tag
				// closes the layer only when it is 5, and any other tag does nothing.
				if (tag instanceof Map<?, ?>) {
					@SuppressWarnings("unchecked")
                    Map<String, Object> tagMap = (Map<String, Object>) tag;
					SGCommandHandler.getInstance().performCommandsFromCommandCollection(tagMap, null);
					this.startDismissAnimation();
				}
				else if (tag instanceof Integer) {
					Integer tagIndex = (Integer) tag;
					if (tagIndex.intValue() == 5) {
						this.startDismissAnimation();
					}
				}
			}
		}
	}
}
