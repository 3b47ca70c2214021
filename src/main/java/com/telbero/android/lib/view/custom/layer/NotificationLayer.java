/*
 * Shows web content in a modal layer that is placed and animated according to layerType. The
 * constructor inflates the layout, moves the content wrapper below the status bar, positions it by
 * type and moves a web view into it, reusing LayerManager's per-url cache when a url is given.
 * show() attaches the layer, registers for load callbacks, starts loading and builds the
 * animations. onLoadFinished() then reveals and animates the layer, starts the timeout and passes
 * the params. The page receives will/did appear and disappear events around the enter and exit
 * animations, and dismiss() detaches the web view and cancels the timer.
 */
package com.telbero.android.lib.view.custom.layer;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.LayerManager;
import com.telbero.android.lib.controller.listener.WebViewLoadListener;
import com.telbero.android.lib.util.CommandValidator;
import com.telbero.android.lib.util.SourceUtil;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.SGWebView;

import org.json.JSONObject;

/**
 * Modal layer that shows a web view placed and animated according to layerType 1 to 5. The layer
 * becomes visible only when the web view reports its page loaded through onLoadFinished().
 */
public final class NotificationLayer extends BaseLayer implements WebViewLoadListener {
	
	private ViewGroup contentWrapper	= null;
	private SGWebView webView			= null;
	
	/**
	 * Values 1 to 5 pick the placement in the constructor and the animations in setUpAnimations();
	 * any other value gets no placement rule and a fade.
	 */
	private int layerType			= -1;
	private String url              = null;
	private String content          = null;
	private JSONObject params       = null;
	private String baseUrl          = null;
	private CountDownTimer timer    = null;
	private Animation enterAnimation = null;
	private Animation exitAnimation = null;
	/**
	 * Seconds before the layer closes by itself; 0 or less means no timer, and fractions work, so
	 * 2.5 gives 2500 ms.
	 */
	private float timeoutSeconds	= -1;
	/**
	 * Multiplier on the 300 ms animation duration; 0 or less keeps 1.0.
	 */
	private float animationScale	= -1;
	
	public NotificationLayer(SGActivityAbstract activity, int layerType, String url, String content, JSONObject params, String baseUrl, float timeoutSeconds, float animationScale) {
		
		super(activity, AppResources.LayoutIds.sg_layer_notification);
		
		// store arguments for later use
		this.layerType = layerType;
		this.url = url;
		this.content = content;
		this.params = params;
		this.baseUrl = baseUrl;
		this.timeoutSeconds = timeoutSeconds;
		this.animationScale = animationScale;
		
		// content wrapper
		this.contentWrapper = (ViewGroup) this.layerView.findViewById(AppResources.ViewIds.rlContentWrapper);

		// set the top margin of this layer to the status bar height, so the
		// content starts under the status bar
		int statusBarHeight = 0;
		// Platform dimension lookup by name; a result of 0 means not found, and the top margin
		// then stays 0.
		int resourceId = this.activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = this.activity.getResources().getDimensionPixelSize(resourceId);
		}

		// Types 1 to 3 only centre horizontally, type 4 also pins to the bottom and type 5 to the
		// top. The status bar margin applies to every type.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.contentWrapper.getLayoutParams();
		layoutParams.topMargin = statusBarHeight;
		
		// position the content wrapper according to the layer type
		switch (this.layerType) {
			case 1:
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				break;
			case 2:
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				break;
			case 3:
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				break;
			case 4:
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				break;
			case 5:
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				break;
			default:
				break;
		}
		
		AppLogger.verbose(this.logTag, "setTopMarginAsStatusBarLength: " + layoutParams.topMargin);
		
		// reuse the cached web view for the url or create a new one
		LayerManager layerManager = LayerManager.getInstance();
		SGWebView webView;
		if (this.url != null) {
			// The same url reuses the cached web view; only a newly created one is stored and
			// given LayerManager as its close listener.
			webView = layerManager.webViews.get(this.url);
			if (webView == null) {
				webView = AppRegistry.getCurrentActivity().mainController.webViewLoader.createWebView("notification", this.url);
				if (!layerManager.webViews.containsKey(this.url)) {
					layerManager.webViews.put(this.url, webView);
				}
				webView.setCloseViewListener(layerManager);
			}
		}
		else {
			// content with a base url only: a web view of its own, not cached
			webView = AppRegistry.getCurrentActivity().mainController.webViewLoader.createWebView("notification", null);
			webView.setCloseViewListener(layerManager);
		}
		this.webView = webView;
		// A cached web view may still sit in another parent, such as an earlier layer's wrapper,
		// and a view can have only one parent, so it is detached before being added here.
		if (this.webView.getParent() != null) {
			((ViewGroup) this.webView.getParent()).removeView(this.webView);
		}
		
		if (this.webView.getParent() == null) {
			this.contentWrapper.addView(this.webView);
		}
	}
	
	/**
	 * Loads the enter and exit animations for layerType and sets them and the base fade animations
	 * to 300 ms times the scale: a scale of 1.5 gives 450 ms and -1 gives 300 ms. Called at the
	 * end of show() and, if the animations are still missing, by startDismissAnimation().
	 */
	private void setUpAnimations() {
		double animationScale = 1.0;
		AppLogger.verbose(this.logTag, "setUpAnimations");

		if (this.animationScale > 0 && !(this.animationScale < 0)) {
			animationScale = this.animationScale;
		}
		
		// based on the layer type, set animation
		switch (this.layerType) {
			// Type 1 fades, 2 slides in from the left and out to the right, 3 pulls down in and
			// out, 4 pushes up in and pulls down out, and 5 pulls down in and pushes up out.
			case 1:
				this.enterAnimation = AnimationUtils.loadAnimation(this.activity, AppResources.AnimationIds.sg_fade_in);
				this.exitAnimation = AnimationUtils.loadAnimation(this.activity, AppResources.AnimationIds.sg_fade_out);
				break;
			case 2:
				this.enterAnimation = AnimationUtils.loadAnimation(this.activity, AppResources.AnimationIds.sg_slide_in_left);
				this.exitAnimation = AnimationUtils.loadAnimation(this.activity, AppResources.AnimationIds.sg_slide_out_right);
				break;
			case 3:
				this.enterAnimation = AnimationUtils.loadAnimation(this.activity, AppResources.AnimationIds.sg_pull_down_in);
				this.exitAnimation = AnimationUtils.loadAnimation(this.activity, AppResources.AnimationIds.sg_pull_down_out);
				break;
			case 4:
				this.enterAnimation = AnimationUtils.loadAnimation(this.activity, AppResources.AnimationIds.sg_push_up_in);
				this.exitAnimation = AnimationUtils.loadAnimation(this.activity, AppResources.AnimationIds.sg_pull_down_out);
				break;
			case 5:
				this.enterAnimation = AnimationUtils.loadAnimation(this.activity, AppResources.AnimationIds.sg_pull_down_in);
				this.exitAnimation = AnimationUtils.loadAnimation(this.activity, AppResources.AnimationIds.sg_push_up_out);
				break;

			// else fade
			default:
				this.enterAnimation = AnimationUtils.loadAnimation(this.activity, AppResources.AnimationIds.sg_fade_in);
				this.exitAnimation = AnimationUtils.loadAnimation(this.activity, AppResources.AnimationIds.sg_fade_out);
		}

		// set different speeds if the animationScale-parameter was set and is
		// valid; default value = 1.0 = 300ms, greater value = slower animations
		final long duration = (long) (animationScale * 300);
		AppLogger.verbose(this.logTag, "set animationDuration: " + duration);

		this.enterAnimation.setDuration(duration);
		this.exitAnimation.setDuration(duration);
		this.fadeInAnimation.setDuration(duration);
		this.fadeOutAnimation.setDuration(duration);

		this.enterAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				AppLogger.verbose(NotificationLayer.this.logTag, "onAnimationStart/Enter");
				NotificationLayer.this.entering = true;
			}
			@Override
			public void onAnimationRepeat(Animation animation) { }

			@Override
			public void onAnimationEnd(Animation animation) {
				AppLogger.verbose(NotificationLayer.this.logTag, "onAnimationEnd/Enter");
				// didAppear is posted to run after the callback returns. entering stays true until
				// then, so a show() in between dismisses instead of loading again.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						NotificationLayer.this.webView.getEventCallHelper().sendViewDidAppear(true, false);
						NotificationLayer.this.entering = false;
					}
				});
			}
		});

		this.exitAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				NotificationLayer.this.exiting = true;
				AppLogger.verbose(NotificationLayer.this.logTag, "onAnimationStart/Exit");
			}

			@Override
			public void onAnimationRepeat(Animation animation) { }

			@Override
			public void onAnimationEnd(Animation animation) {
				AppLogger.verbose(NotificationLayer.this.logTag, "onAnimationEnd/Exit");
				// dismiss() is posted to run after the callback, and exiting is cleared only after
				// it, so no second exit can start in the meantime.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						if (NotificationLayer.this.webView != null) {
							NotificationLayer.this.webView.getEventCallHelper().sendViewDidDisappear(true, false);
						}

						NotificationLayer.this.dismiss();
						NotificationLayer.this.exiting = false;
					}
				});
			}
		});
	}
	
	/**
	 * Reveals the layer only when the loaded web view is still this layer's own child and the
	 * animations exist. A callback for a web view that has since moved to another wrapper, or one
	 * that arrives before setUpAnimations() ran, is ignored.
	 */
	@Override
	public final void onLoadFinished(SGWebView webView) {
		// only show once the web view and the animations are set up
		if (webView != null && (this.enterAnimation != null) && (this.fadeInAnimation != null) && webView.getParent() == this.contentWrapper) {
			if (this.activity != null && !this.activity.isFinishing()) {
				// the web view takes the height of its content
				webView.getJavascriptCallHelper().requestHeight();
				
				// willAppear goes out before the animation starts, and didAppear goes out when it
				// ends.
				webView.getEventCallHelper().sendViewWillAppear(true, false);
				
				// show layer
				this.layerView.setVisibility(View.VISIBLE);
				// animation
				this.contentWrapper.startAnimation(this.enterAnimation);
				this.layerView.startAnimation(this.fadeInAnimation);
				// trigger timer if given
				boolean sessionTimer = this.timeoutSeconds > 0 ? true : false;
				if (sessionTimer) {
					// For example, 2.5 seconds gives 2500 ms; the 2501 ms tick is longer than the
					// countdown, so the timer works as one delay. An older timer is cancelled
					// first.
					long start = (long) (this.timeoutSeconds * 1000);
					long tick = start + 1;
					
					if (this.timer != null) {
						this.timer.cancel();
						this.timer = null;
					}
					
					this.timer = new CountDownTimer(start, tick) {
						@Override
						public void onTick(long millisUntilFinished) { }

						@Override
						public void onFinish() {
							if (NotificationLayer.this.activity != null && !NotificationLayer.this.activity.isFinishing()) {
								AppLogger.verbose(NotificationLayer.this.logTag, "timer finished");
								NotificationLayer.this.startDismissAnimation();
							}
						}
					}.start();
				}
				
				// pass params to the web view, if we have them
				if (this.params != null) {
					// params reach the page only after a load has finished, because this runs
					// inside the load callback.
					webView.getEventCallHelper().sendUpdateTemplateContent(this.params);
				}
			}
		}
	}
	
	/**
	 * If an enter animation is still running or the activity is finishing, the layer is dismissed
	 * without animation right after BaseLayer.show() attached it.
	 */
	@Override
	public final void show() {
		super.show();

		// invoke dismiss if we already have an entering or current activity is finishing
		if ((this.entering == false) && (this.activity.isFinishing() == false)) {
			// make sure we have a web view instance to add
			if (this.webView != null) {
				this.webView.addLoadListener(this);
			}
	
			// start load given content or url
			boolean isNativeUrl = SourceUtil.isApiUrl(this.url);
			if (isNativeUrl == false) {
				boolean bothUsable = true;
				String[] contentAndBase = {this.content, this.baseUrl};
				for (String element : contentAndBase) {
					if (!CommandValidator.isValid(element)) {
						bothUsable = false;
						break;
					}
				}
				if(bothUsable) {
					AppLogger.verbose(this.logTag, "load site with baseUrl: '" + this.baseUrl + "' and content: '" + this.content + "'");
					this.webView.loadDataWithBaseURL(this.baseUrl, this.content, "text/html", "utf-8", null);
				}
				else if (CommandValidator.isValid(this.url)) {
					this.webView.loadUrl(this.url);
				}
			}
			else {
				AppRegistry.getCurrentActivity().mainController.webViewNavigator.loadSource(this.webView, this.url);
			}
	
			// setup animations
			this.setUpAnimations();
		}
		else {
			this.dismiss();
		}
	}

    /**
     * Sends willDisappear, sets up the animations if show() never did, and plays the exit and
     * fade-out animations, whose end calls dismiss(). A running exit or a finishing activity
     * dismisses at once.
     */
    @Override
    public final void startDismissAnimation() {
    	super.startDismissAnimation();

	    if ((!this.exiting) && (this.activity.isFinishing() == false)) {
	    	if (this.webView != null) {
		        this.webView.getEventCallHelper().sendViewWillDisappear(true, false);
		    }
		    
		    if (this.contentWrapper != null) {
		    	AppLogger.verbose(this.logTag, "startAnimation/Exit");
		        if (this.exitAnimation == null) { this.setUpAnimations(); }
		        this.contentWrapper.startAnimation(this.exitAnimation);
		        this.layerView.startAnimation(this.fadeOutAnimation);
	        }
	    }
	    else {
		    this.dismiss();
	    }
    }
    
    @Override
    public final void dismiss() {
    	super.dismiss();
		
		// The web view is detached so a later layer can reuse a cached instance, and the timer is
		// cancelled so it cannot start a dismiss after this one.
		AppLogger.verbose(this.logTag, "call dismissLayer()");
		
		// remove web view
		if (this.webView.getParent() != null) {
			((ViewGroup) this.webView.getParent()).removeView(this.webView);
		}
		
		// cancel timer
		if (this.timer != null) {
			AppLogger.verbose(this.logTag, "cancel timer");
			this.timer.cancel();
			this.timer = null;
		}
	}

    /**
     * @return layer's modal state
     */
    @Override
    public final boolean isModal() { return true; }
}
