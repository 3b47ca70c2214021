package com.telbero.android.lib.controller.navigation;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler;
import com.telbero.android.lib.controller.menubar.MenuBarManager;
import com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster;
import com.telbero.android.lib.util.CommandValidator;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.container.SGMenuBarContainer;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * convenience class to handle various commands for pages in tabs.
 * 
 */
public final class TabController implements TabManager {

    private String tag = getClass().getSimpleName();

    /**
     * activity for loading animations.
     */
    private Activity activity;

    /**
     * the frame layout containing all the results of this controller. This should be the root
     * container for specific layouts and/or {@link View}s.
     */
    private FrameLayout container;

    /**
     * a map of {@link NavigationStack}s identified by the name of the tab.
     */
    private Map<String, TabStack> stacks;

    /**
     * the helper class to perform various task like creating {@link Bundle}s from given arguments.
     */
    private NavigationHelper helper;

    /**
     * the current visible tab.
     */
    private String currentTab;

    /**
     * creates various stacks on demand.
     */
    private StackProvider stackProvider;

    /**
     * bridge connection object for sending events to the JavaScript side.
     */
    private EventBroadcaster bridge;

    /**
     * a history of recently used tabs.
     */
    private Stack<String> tabHistory;
    private MenuBarManager menuBarHolder;
    private SoftKeyboardHandler pageController;

    /**
     * creates a new {@link TabController} and adds itself as a listener to the given {@link LifecycleManager}.
     * 
     * @param container
     * @param manager
     */
    public TabController(FrameLayout container, LifecycleManager manager, Activity activity, SoftKeyboardHandler pageController,
                    EventBroadcaster bridge, StackProvider provider, NavigationHelper helper, MenuBarManager menuBarHolder) {
        this.activity = activity;
        this.pageController = pageController;
        this.container = container;
        this.bridge = bridge;
        this.stackProvider = provider;
        this.helper = helper;
        this.menuBarHolder = menuBarHolder;
        // Stacks are created lazily per tab name; the map starts empty, so currentStack() returns
        // null until the first showTab or any call that creates on demand.
        stacks = new HashMap<String, TabStack>();
        // Most recent tab sits at index 0; showTab inserts at the front and handleBackPressed
        // removes from the front.
        tabHistory = new Stack<String>();
        // Registration happens in the constructor, so memory callbacks can arrive before any tab
        // exists; every loop over the stacks tolerates an empty map.
        manager.addIntListener(this);
    }

    @Override
    public void openPage(SGWebView webView, String src, String targetTab, String title, String previewSrc, JSONObject previewParams,
                    JSONObject navigationBarParams, boolean emulateBrowser, boolean animated) {
        // An explicit valid targetTab wins; otherwise the tab of the requesting web view is used,
        // which may be null when no web view is passed.
        String tab = resolveTab(webView, targetTab);
        // Created on demand, so the else branch is only reached if the provider itself returns
        // null.
        TabStack stack = getOrCreateStack(tab, true);
        AppLogger.verbose(tag, "openPage-> tab: " + tab + " src: " + src, true);
        if (stack != null) {
            stack.openPage(src, targetTab, title, previewSrc, previewParams, navigationBarParams,
                            emulateBrowser, animated);
        } else {
            AppLogger.error(tag, "No valid stack found for src: " + src, true);
        }
    }

    @Override
    public void showTab(String tab, String animation, String durationScale, boolean isActionTriggered) {
        /*
         * remember the previous tab and its stack.
         */
        final String oldTab = currentTab;
        // Read before currentTab is reassigned; afterwards it would return the new tab's stack.
        final TabStack oldStack = currentStack();
        currentTab = tab;
        /* update the tab history only if the old and the to be viewed tab are different. */
        if (!tab.equals(oldTab) && isActionTriggered && oldTab != null) {
            tabHistory.add(0, oldTab);
            // Entries are added at index 0, so removing index 5 drops the oldest once a sixth is
            // added, keeping at most five.
            if (tabHistory.size() > 5) {
                /* The size of the history is limited to 5 */
                tabHistory.remove(5);
            }
            AppLogger.verbose(tag, "Add " + oldTab + " to tab history stack.");
        }
        // Switching to the already shown tab skips all view work and the tabDidChange event.
        if (!tab.equals(oldTab)) {
            final String target = resolveTab(null, tab);
            final TabStack newStack = getOrCreateStack(target, true);
            /*
             * hide keyboard
             */
            pageController.setKeyboardVisible(false);
            if (animation == null) {
                animation = "none";
            }
            if (animation.equalsIgnoreCase("slideInFromBottom")) {
                Animation anim = AnimationUtils.loadAnimation(activity, AppResources.Anim.sg_slide_in_from_bottom);
                // The layer type is saved so the hardware layer set for the animation can be
                // undone when it ends.
                final int layerType = newStack.getStackView().getLayerType();
                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Lifecycle callbacks are split around the animation:
                        // will-appear/disappear at start, did-appear/disappear at end.
                        activateStack(newStack, oldStack);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The old stack stays attached underneath while the new one slides in over
                        // it, and is only removed once the slide finishes.
                        detachStack(oldStack);
                        newStack.getStackView().setLayerType(layerType, null);
                        deactivateStack(newStack, oldStack);
                    }
                });
                anim.setDuration(helper.scaleDuration(durationScale, anim.getDuration()));
                // Hardware layer for the animated view only; restored in onAnimationEnd.
                newStack.getStackView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // Added last to the container, so the new stack is drawn above the old one during
                // the slide.
                attachStack(newStack);
                newStack.getStackView().setAnimation(anim);
                newStack.getStackView().animate().withLayer().start();
            } else if (animation.equalsIgnoreCase("slideOutToBottom") && oldStack != null) {
                Animation anim = AnimationUtils.loadAnimation(activity, AppResources.Anim.sg_slide_out_to_bottom);
                // Here the old stack is the animated one, so its layer type is saved instead of
                // the new stack's.
                final int layerType = oldStack.getStackView().getLayerType();
                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        activateStack(newStack, oldStack);
                        attachStack(newStack);
                        /*
                         * here we have to swap the order.
                         */
                        oldStack.getStackView().bringToFront();
                        // removeView while the view has a running animation keeps it drawn until
                        // the animation finishes, which is what lets the old stack still slide out
                        // after being detached.
                        detachStack(oldStack);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Restores the new stack as the front child once the old one is gone.
                        newStack.getStackView().bringToFront();
                        oldStack.getStackView().setLayerType(layerType, null);
                        deactivateStack(newStack, oldStack);
                    }
                });
                anim.setDuration(helper.scaleDuration(durationScale, anim.getDuration()));
                // Note the new stack is only attached in onAnimationStart, unlike the slide-in
                // branch which attaches before starting.
                oldStack.getStackView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
                oldStack.getStackView().setAnimation(anim);
                oldStack.getStackView().animate().withLayer().start();
            } else {
                // Any unknown animation name, including the default "none", falls through to an
                // immediate swap with no animation.
                activateStack(newStack, oldStack);
                /* take the old stack off the layout */
                this.detachStack(oldStack);
                /* show the current stack */
                this.attachStack(newStack);
                deactivateStack(newStack, oldStack);
            }
            AppLogger.verbose(tag, "showTab-> tab: " + target, true);
            JSONArray args = new JSONArray().put(currentTab);
            // The event carries the requested tab name, not the resolved target.
            bridge.broadcastEvent("tabDidChange", args);
        } else {
            AppLogger.warning(tag, "Tab: " + oldTab + " is already shown.", true);
        }
    }

    /**
     * Note a stack as active. <b>NOTE THE ORDER FOR THE PARAMETERS!!</b>
     * 
     * @param activeStack
     *            the {@link TabStack} which is going to appear
     * @param inactiveStack
     *            the {@link TabStack} which will disappear in the short future.
     */
    static void activateStack(TabStack activeStack, TabStack inactiveStack) {
        // Disappear callbacks are skipped when both arguments are the same stack, so a stack never
        // gets both disappear and appear in one switch; a null inactive stack (first tab) is also
        // skipped.
        if (!activeStack.equals(inactiveStack) && inactiveStack != null) {
            inactiveStack.onWillDisappear();
        }
        activeStack.onWillAppear();
    }

    /**
     * Note a stack as active. <b>NOTE THE ORDER FOR THE PARAMETERS!!</b>
     * 
     * @param activeStack
     *            the {@link TabStack} which has appeared
     * @param inactiveStack
     *            the {@link TabStack} which has disappeared.
     */
    static void deactivateStack(TabStack activeStack, TabStack inactiveStack) {
        // Same guards as activateStack, so the did-callbacks mirror the will-callbacks exactly.
        if (!activeStack.equals(inactiveStack) && inactiveStack != null) {
            inactiveStack.onDidDisappear();
        }
        activeStack.onDidAppear();
    }

    /**
     * removes a disappearing stack from the visible container.
     * 
     * @param oldStack
     *            the stack to disappear
     */
    void detachStack(TabStack oldStack) {
        if (oldStack != null) {
            detachView(oldStack.getStackView());
        }
    }

    /**
     * attaches a new stack to the visible container.
     * 
     * @param newStack
     *            the stack to appear
     */
    void attachStack(TabStack newStack) {
        if (newStack != null) {
            attachView(newStack.getStackView());
        }
    }

    /**
     * removes a view from the container.
     * 
     * @param view
     *            the given {@link View}
     */
    private void detachView(View view) {
        container.removeView(view);
    }

    /**
     * adds a view to the container, detaching it from its previous parent first.
     * 
     * @param view
     *            the given {@link View}
     */
    private void attachView(View view) {
        // A View may have only one parent; without removing it first, addView throws an
        // IllegalStateException.
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        container.addView(view);
    }

    /**
     * resolves the current {@link TabStack} or null if there are no existing stacks.
     * 
     * @return the current {@link TabStack}
     */
    private TabStack currentStack() {
        // With a null currentTab this looks up the null key, which HashMap allows; it yields null
        // unless a stack was created under a null tab name.
        return stacks.get(currentTab);
    }

    @Override
    public void flushTab(SGWebView webView, String targetTab) {
        String name = resolveTab(webView, targetTab);
        AppLogger.info(tag, "flushTab-> stack: " + name, true);
        // Only this null check guards flushTab; popTab, setNavigationBar and the navigation bar
        // methods pass a possibly null tab name straight to getOrCreateStack.
        if (name != null) {
            TabStack stack = getOrCreateStack(name, true);
            stack.reset();
        }
    }

    @Override
    public void popTabToRoot(SGWebView webView, String targetTab) {
        String tab = resolveTab(webView, targetTab);
        // No stack is created here, so popping a tab that was never opened does nothing.
        TabStack stack = getOrCreateStack(tab, false);
        AppLogger.info(tag, "popTabToRoot-> tab: " + tab, true);
        if (stack != null) {
            /*
             * hide keyboard.
             */
            pageController.setKeyboardVisible(false);
            stack.popToRoot();
        }
    }

    @Override
    public void popTab(SGWebView webView, String targetTab) {
        String tab = resolveTab(webView, targetTab);
        TabStack stack = getOrCreateStack(tab, true);
        AppLogger.info(tag, "popTab-> tab: " + tab, true);
        /*
         * hide keyboard.
         */
        pageController.setKeyboardVisible(false);
        stack.popContainer();
    }

    @Override
    public void cleanTab(SGWebView webView, String targetTab) {
        String name = resolveTab(webView, targetTab);
        // Not created on demand: cleaning an unknown tab only logs a warning.
        TabStack stack = getOrCreateStack(name, false);
        AppLogger.info(tag, "cleanTab-> tab: " + name, true);
        if (stack != null) {
            stack.clean();
        } else {
            AppLogger.warning(tag, "Cannot perform cleanTab on tab: " + name);
        }
    }

    @Override
    public void setNavigationBar(SGWebView webView, String src, String targetTab) {
        TabStack stack = getOrCreateStack(resolveTab(webView, targetTab), true);
        AppLogger.info(tag, "SetNavigationBar-> src: " + src + " targetTab: " + targetTab, true);
        stack.setNavigationBar(src);
    }

    @Override
    public void showNavigationBar(SGWebView webView, String targetTab, String duration) {
        /* resolve tab with task stack information. */
        String resolvedTab = resolveTab(webView, targetTab);
        /* find the Tab Stack for the given tab */
        TabStack stack = getOrCreateStack(resolvedTab, true);
        AppLogger.info(tag, "showNavigationBar -> tab" + targetTab, true);
        /* showNavigationBar on this tab */
        stack.showNavigationBar(duration);
    }

    @Override
    public void hideNavigationBar(SGWebView webView, String targetTab, String duration) {
        /* resolve tab with task stack information. */
        String resolvedTab = resolveTab(webView, targetTab);
        /* find the Tab Stack for the given tab */
        TabStack stack = getOrCreateStack(resolvedTab, true);
        AppLogger.info(tag, "hideNavigationBar -> tab" + targetTab, true);
        /* hideNavigationBar on this tab */
        stack.hideNavigationBar(duration);
    }

    @Override
    public void setMenuBar(String src) {
        // Any earlier menu bar for the same src is released before being replaced, so each src
        // maps to at most one live container.
        SGMenuBarContainer oldMenuBar = menuBarHolder.menuBarContainers.remove(src);
        if (oldMenuBar != null) {
            oldMenuBar.destroyWebView();
        }
        SGMenuBarContainer menuBar = new SGMenuBarContainer(menuBarHolder.activityHolder.activity, this);
        // Created hidden; it becomes visible only through showMenuBar.
        menuBar.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putString("src", src);
        menuBar.loadFromBundle(bundle);
        menuBarHolder.menuBarContainer = menuBar;
        menuBarHolder.menuBarContainers.put(src, menuBarHolder.menuBarContainer);
        // Only the newest menu bar is attached; older ones for other sources stay in the map but
        // off screen.
        menuBarHolder.container.removeAllViews();
        menuBarHolder.container.addView(menuBarHolder.menuBarContainer);
    }

    @Override
    public void showMenuBar(String dest) {
        if (menuBarHolder.menuBarContainer != null) {
            menuBarHolder.menuBarContainer.showMenuBar(dest);
        } else {
            AppLogger.warning(menuBarHolder.tag, "Cannot show menu bar. No menu bar is set yet.", true);
        }
    }

    @Override
    public void hideMenuBar(String dest) {
        if (menuBarHolder.menuBarContainer != null) {
            menuBarHolder.menuBarContainer.hideMenuBar(dest);
        } else {
            AppLogger.warning(menuBarHolder.tag, "Cannot hide menu bar. No menu bar is set yet.", true);
        }
    }

    @Override
    public void releaseMenuBars() {
        for (Map.Entry<String, SGMenuBarContainer> entry : menuBarHolder.menuBarContainers.entrySet()) {
            AppLogger.info(menuBarHolder.tag, "release menu bar: " + entry.getKey(), true);
            entry.getValue().destroyWebView();
        }
        // Cleared after the loop; removing entries inside the entry iteration would throw a
        // ConcurrentModificationException.
        menuBarHolder.menuBarContainers.clear();
    }

    @Override
    public void notifyWillAppear() {
        TabStack stack = currentStack();
        if (stack != null) {
            stack.onWillAppear();
        }
    }

    @Override
    public void notifyDidAppear() {
        TabStack stack = currentStack();
        if (stack != null) {
            stack.onDidAppear();
        }
    }

    @Override
    public void notifyWillDisappear() {
        TabStack stack = currentStack();
        if (stack != null) {
            stack.onWillDisappear();
        }
    }

    @Override
    public void notifyDidDisappear() {
        TabStack stack = currentStack();
        if (stack != null) {
            stack.onDidDisappear();
        }
    }

    @Override
    public boolean handleBackPressed() {
        /*
         * try to work on this stack if there are histories.
         */
        do {
            TabStack stack = currentStack();
            // The current stack gets the first chance to consume back before any tab switch
            // happens.
            if (stack != null && stack.handleBack()) {
                return true;
            }
            if (tabHistory.size() <= 0) {
                return false;
            }
            /* get recently used Tab and use it as return */
            String recentlyUsedTab = tabHistory.remove(0);
            /* skip the tab if it is the current one */
            if (recentlyUsedTab.equals(currentTab)) {
                continue;
            }
            // Tabs whose stack no longer exists or is empty are skipped and consumed from history;
            // the loop ends when history is empty.
            TabStack oldTab = getOrCreateStack(recentlyUsedTab, false);
            if (oldTab != null && !oldTab.isEmpty()) {
                // isActionTriggered is false so the tab being left is not pushed back into
                // history, which would make back loop between two tabs.
                showTab(recentlyUsedTab, null, null, false);
                return true;
            }
        } while (true);
    }

    /**
     * Release resources from all fragments to free up some memory
     * 
     * @param level
     *            int representing the integer value of the memory warning level.
     *            A higher level represents a higher amount of available memory.
     */
    private void releaseFragments(int level) {
        AppLogger.warning(tag, "Release fragments from stacks.", true);
        if (stacks != null) {
            for (Map.Entry<String, TabStack> entry : stacks.entrySet()) {
                TabStack stack = entry.getValue();
                if (stack != null) {
                    stack.releaseFragments(level);
                }
            }
        }
    }

    @Override
    public void destroyAllTabs() {
        AppLogger.warning(tag, "Destroy all existing tabs", true);
        // currentTab is cleared before destroying so later notify calls and currentStack() find
        // nothing.
        tabHistory.clear();
        currentTab = null;
        if (stacks != null) {
            for (Map.Entry<String, TabStack> entry : stacks.entrySet()) {
                TabStack stack = entry.getValue();
                if (stack != null) {
                    stack.destroy();
                }
            }
            stacks.clear();
            tabHistory.clear();
        }
    }

    @Override
    public void run() {
        if (stacks != null) {
            for (Map.Entry<String, TabStack> entry : stacks.entrySet()) {
                TabStack stack = entry.getValue();
                if (stack != null) {
                    stack.releaseMemory();
                }
            }
        }
    }

    /**
     * resolves the tab name with the given source and target.
     * 
     * @param webView
     *            the sending web view.
     * @param target
     *            the targeted tab name.
     * @return the tab name.
     */
    private static String resolveTab(SGWebView webView, String target) {
        String currentTab = webView != null ? webView.getNavigationStackTarget() : null;
        // An invalid target falls back to the web view's stack target; with no web view both yield
        // null.
        return CommandValidator.isValid(target) ? target : currentTab;
    }

    /**
     * retrieves the {@link TabStack} with the given name or creates a new one if it is not yet
     * existing.
     * 
     * @param tab
     *            the name of the stack
     * @param createOnDemand
     *            if <code>true</code> a new stack is created if no one is found for the given tab,
     *            <code>false</code> in any other case.
     * @return the stack or null if it is not existing and not created.
     */
    private TabStack getOrCreateStack(String tab, boolean createOnDemand) {
        TabStack stack = stacks.get(tab);
        if (stack == null && createOnDemand) {
            // The created stack is stored even if it is null, so later lookups keep returning null
            // for that name.
            stack = stackProvider.createStack(tab);
            stacks.put(tab, stack);
        }
        return stack;
    }

    @Override
    public void onTrimMemory(int level) {
        AppLogger.verbose(tag, "onTrimMemory called with level " + level);
        /* Choose protocol to handle removal of resources */
        switch (level) {
        // Each trim level maps to a fixed release level; lower numbers are passed for more severe
        // memory pressure, with unknown levels getting the lowest, 2.
        case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
            releaseFragments(10);
            break;
        case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
            releaseFragments(9);
            break;
        case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
            releaseFragments(8);
            break;
        case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
            releaseFragments(6);
            break;
        case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
            releaseFragments(5);
            break;
        case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
            releaseFragments(4);
            break;
        case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
            releaseFragments(3);
            break;
        default:
            releaseFragments(2);
            break;
        }
    }

}
