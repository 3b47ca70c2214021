package com.telbero.android.lib.view.custom.navigationstack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.view.custom.container.SGNavigationBarContainer;

/**
 *         Custom layout that represents the navigation stack of the page.
 */
public class SGNavigationStackView extends RelativeLayout {

    /**
     * Log tag for this class.
     */
    private String logTag = getClass().getSimpleName();
    /**
     * Holds a reference to the actual context.
     */
    private Context context;
    /**
     * Holds a reference to the container view where the navigation stack is attached to.
     */
    private View containerView;
    /**
     * Container that holds all the nav bar related views.
     */
    public SGNavigationBarContainer navigationBarContainer;
    /**
     * Container that holds all page related views.
     */
    public FrameLayout mainViewContainer;

    /**
     * While false, navigation swaps views without sending any appear or disappear events to the
     * pages.
     */
    private boolean visible = false;

    /**
     * Default constructor.
     */
    public SGNavigationStackView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Default constructor.
     */
    public SGNavigationStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Default constructor.
     */
    public SGNavigationStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Set the visibility on the stack. If the stack is visible and the main view is attached to it the onAppear event is notified.
     *
     * @param isViewVisible True if view is visible, otherwise false.
     */
    public void setViewVisible(boolean isViewVisible) {
        // This only stores the flag and fires nothing. It affects later navigations only.
        this.visible = isViewVisible;
    }

    /**
     * Initialize view.
     *
     * @param context The context used to inflate the layout.
     */
    private void init(Context context) {
        this.context = context;
        // The layout is inflated with this view as its root, so the bar and main containers below
        // are children of this layout.
        containerView = View.inflate(this.context, AppResources.LayoutIds.sg_navigation_stack_view_container, this);
        navigationBarContainer = (SGNavigationBarContainer) containerView.findViewById(AppResources.ViewIds.navigaton_bar_container);
        mainViewContainer = (FrameLayout) containerView.findViewById(AppResources.ViewIds.main_view_container);
    }

    public SGNavigationBarContainer getNavigationBarContainer() {
        return navigationBarContainer;
    }

    /**
     * Special navigate method that is used to emulate navigation stack behavior.
     *
     * @param nextView       The next main view.
     * @param currentView    The current visible main view.
     * @param animationAppear The animation used to show next main view.
     * @param animationRemove The animation used to remove current main view.
     */
    public final void navigateWithAnimation(final SGMainViewContainer nextView, final SGMainViewContainer currentView, int animationAppear, int animationRemove,
                                            final boolean releaseCurrentView, final boolean isPopTransition) {
        // An appear animation id of -1 means no animation, and the views are swapped immediately
        // in the else branch.
        if (animationAppear != -1) {
            // Layer types are saved so they can be restored after the hardware layer used during
            // the animation. oldNewChildLayerType holds currentView's type and
            // oldCurrentChildLayerType holds nextView's type.
            int oldChildLayerType = 0;
            if (currentView != null) {
                oldChildLayerType = currentView.getLayerType();
            }
            final int oldNewChildLayerType = oldChildLayerType;
            final int oldCurrentChildLayerType = nextView.getLayerType();
            Animation appearAnimation = AnimationUtils.loadAnimation(context, animationAppear);
            Animation removeAnimation = AnimationUtils.loadAnimation(context, animationRemove);
            appearAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Will-appear and will-disappear fire when the animation starts. Did-events,
                    // removal and release wait for its end, so both views stay attached during the
                    // transition.
                    nextView.setVisibility(View.VISIBLE);
                    notifyAppear(nextView, currentView, true, isPopTransition);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // nothing to do
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (currentView != null) {
                        currentView.setLayerType(oldNewChildLayerType, null);
                    }
                    nextView.setLayerType(oldCurrentChildLayerType, null);
                    notifyDisappear(nextView, currentView, true, isPopTransition);
                    // The current view is removed before it is released, so a released view is
                    // never left in the container.
                    removeFromMain(currentView);
                    if (releaseCurrentView && currentView != null) {
                        currentView.forceRelease();
                    }
                }
            });

            // start the hardware accelerated disappear animation
            if (currentView != null) {
                currentView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                currentView.setAnimation(removeAnimation);
                currentView.animate().withLayer().start();
            }

            // start the hardware accelerated appear animation
            nextView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            // nextView is attached before its animation is set and started.
            addToMain(nextView);
            nextView.setAnimation(appearAnimation);
            nextView.animate().withLayer().start();
        } else {
            // Without animation the order is will-events, swap, did-events, then release.
            notifyAppear(nextView, currentView, false, isPopTransition);
            removeFromMain(currentView);
            addToMain(nextView);
            notifyDisappear(nextView, currentView, false, isPopTransition);
            if (currentView != null && releaseCurrentView) {
                currentView.forceRelease();
            }
        }
    }

    /**
     * Notify Pages onAppear event.
     *
     * @param nextMainView  Page about to appear.
     * @param currentView Page about to hide.
     * @param isAnimated  True if animated navigation is done, otherwise false.
     * @param isPopTransition True if stack action is pop.
     */
    private void notifyAppear(SGMainViewContainer nextMainView,SGMainViewContainer currentView, boolean isAnimated, boolean isPopTransition) {
        // Nothing is sent while the stack is hidden. A page that still shows its preview skips its
        // own appear events; the page sends them when the preview fades out.
        if (visible) {
            // the webView on top of the stack is firing lifecycle events. Otherwise they are firing in
            // page lifecycle action
            if (!nextMainView.isPreviewVisible()) {
                nextMainView.viewWillAppear(isAnimated, isPopTransition);
            }
            if (currentView != null) {
                currentView.viewWillDisappear(isAnimated, isPopTransition);
            }
        }
    }

    /**
     * Notify Pages onDisappear event.
     *
     * @param nextMainView  Page about to appear.
     * @param currentView Page about to hide.
     * @param isAnimated  True if animated navigation is done, otherwise false.
     * @param isPopTransition True if stack action is pop.
     */
    private void notifyDisappear(SGMainViewContainer nextMainView, SGMainViewContainer currentView, boolean isAnimated, boolean isPopTransition) {
        if (visible) {
            // the webView on top of the stack is firing lifecycle events. Otherwise they are firing in
            // page lifecycle action
            if (!nextMainView.isPreviewVisible()) {
                nextMainView.viewDidAppear(isAnimated, isPopTransition);
            }
            if (currentView != null) {
                currentView.viewDidDisappear(isAnimated, isPopTransition);
            }
        }
    }

    /**
     * Remove the given view from the main view container.
     *
     * @param view The container that wraps the page to be removed.
     */
    private void removeFromMain(View view) {
        if (view != null) {
            mainViewContainer.removeView(view);
        } else {
            AppLogger.warning(logTag, "Given view cannot be removed.");
        }
    }

    /**
     * The view is detached from any earlier parent first, because addView throws
     * IllegalStateException for a view that already has a parent.
     */
    private void addToMain(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mainViewContainer.addView(view);
    }

    public FrameLayout getMainViewContainer() {
        return mainViewContainer;
    }
}
