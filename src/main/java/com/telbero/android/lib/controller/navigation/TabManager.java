package com.telbero.android.lib.controller.navigation;

import com.telbero.android.core.lifecycle.LifecycleListeners.IntListener;
import com.telbero.android.lib.controller.Callback;
import com.telbero.android.lib.view.custom.SGWebView;

import org.json.JSONObject;

/**
 * the definition of a handler for tabs.
 * 
 */
public interface TabManager extends IntListener, Callback {

    /**
     * opens the given <code>src</code> in the given tab. If no tab is given the tab of the
     * requesting web view is used.
     * 
     * @param webView
     *            a reference to the web view which is requesting the action.
     * @param src
     *            the local url or file to be loaded
     * @param targetTab
     *            the targeted tab to open the url.
     * @param title
     *            a title to be passed for the new {@link Stack}.
     * @param previewSrc
     *            a source for a preview.
     * @param previewParams
     *            a json object containing key value pairs for the page view.
     * @param navigationBarParams
     *            json object containing some stuff for the toolbar.
     * @param emulateBrowser
     *            declares if a called page is a web site and should be opened in an side
     *            browser like stack.
     * @param animated
     *            whether or not you can see any animations while doing this.
     */
    void openPage(SGWebView webView, String src, String targetTab, String title, String previewSrc, JSONObject previewParams,
                    JSONObject navigationBarParams, boolean emulateBrowser, boolean animated);

    /**
     * displays the tab with the given name.
     * 
     * @param tab
     *            the name of the tab to show.
     * @param animationStyleString
     *            the animation style to set while switching. If null, no animation is used.
     * @param durationScaleString
     *            the duration scale for the given animation.
     * @param isActionTriggered
     *            that is <code>true</code> if the tab change was triggered by an action,
     *            <code>false</code> in any other case.
     */
    void showTab(String tab, String animationStyleString, String durationScaleString, boolean isActionTriggered);

    /**
     * resets a tab entirely.
     * 
     * @param webView
     *            the web view requesting the action.
     * @param targetTab
     *            the target tab identifying the stack
     */
    void flushTab(SGWebView webView, String targetTab);

    /**
     * goes back to the root view of the given tab's stack.
     * 
     * @param webView
     *            the web view requesting the action.
     * @param targetTab
     *            the target tab identifying the stack.
     */
    void popTabToRoot(SGWebView webView, String targetTab);

    /**
     * goes back.
     * 
     * @param webView
     *            the web view requesting the action.
     * @param targetTab
     *            the target tab identifying the stack.
     */
    void popTab(SGWebView webView, String targetTab);

    /**
     * cleans a tab.
     * 
     * @param webView
     *            the web view requesting the action.
     * @param targetTab
     *            the target tab identifying the stack.
     */
    void cleanTab(SGWebView webView, String targetTab);

    /**
     * sets a web view as the tabs default navigation bar.
     * 
     * @param webView
     *            the web view requesting the action.
     * @param src
     *            the url to the web view to set as navigation bar.
     * @param targetTab
     *            the tab to set the navigation bar for.
     */
    void setNavigationBar(SGWebView webView, String src, String targetTab);

    /**
     * shows the navigation bar of the given tab.
     * 
     * @param webView
     *            the web view requesting the action.
     * @param targetTab
     *            the tab to show the navigation bar in.
     * @param duration
     *            the duration for the reveal animation.
     */
    void showNavigationBar(SGWebView webView, String targetTab, String duration);

    /**
     * hides the navigation bar of the given tab.
     * 
     * @param webView
     *            the web view requesting the action.
     * @param targetTab
     *            the tab to hide the navigation bar in.
     * @param duration
     *            the duration for the hide animation.
     */
    void hideNavigationBar(SGWebView webView, String targetTab, String duration);

    /**
     * loads a menu bar from a given source and replaces a previously loaded menu bar for the
     * same source.
     * 
     * @param src
     *            the src to load.
     */
    void setMenuBar(String src);

    /**
     * shows the menu bar for the given destination.
     * 
     * @param dest
     *            the destination to show.
     */
    void showMenuBar(String dest);

    /**
     * hides the menu bar for the given destination.
     * 
     * @param dest
     *            the destination to hide.
     */
    void hideMenuBar(String dest);

    /**
     * releases all menu bars.
     */
    void releaseMenuBars();

    /**
     * notifies the current tab stack that the root view is getting be appeared. This way the stack
     * can notify it's container that the child stack got active.
     */
    void notifyWillAppear();

    /**
     * notifies the current tab stack that the root view got appeared. This way the stack can notify
     * it's container that the child stack got active.
     */
    void notifyDidAppear();

    /**
     * notifies the current tab stack about it's disappearance of the root view.
     */
    void notifyWillDisappear();

    /**
     * notifies the current tab stack about it's disappearance of the root view.
     */
    void notifyDidDisappear();

    /**
     * handles the hardware back button.
     * 
     * @return <code>true</code> if the back press could be handled, <code>false</code> in any other case.
     */
    boolean handleBackPressed();

    /**
     * call destroy on all existing tabs.
     */
    void destroyAllTabs();

}
