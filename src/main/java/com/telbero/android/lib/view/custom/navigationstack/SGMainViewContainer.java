/*
 * Base for a page container in the navigation stack. It holds the page source, target tab and
 * navigation-bar title and params read from a Bundle, and owns the main web view that subclasses
 * create. The four public lifecycle methods pass appear and disappear events to the web view's
 * event helper unless the container has been released. handleBack walks the web view's own
 * history. As the web view's listener, closing the view removes this container from the TabStack,
 * and navigation-bar changes are pushed back to that stack, which must first be set with
 * setNavigationStack.
 */
package com.telbero.android.lib.view.custom.navigationstack;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.listener.CloseViewListener;
import com.telbero.android.lib.controller.listener.MainContentCommandListener;
import com.telbero.android.lib.controller.navigation.TabStack;
import com.telbero.android.lib.controller.webview.javascript.listener.MainContentMarginListener;

import org.json.JSONObject;

public abstract class SGMainViewContainer extends FrameLayout
        implements CloseViewListener, MainContentCommandListener, MainContentMarginListener {

    /**
     * Page source read from the "src" key; it stays null until loadFromBundle finds it.
     */
    protected String source;
    protected Context context;
    protected SGMainWebView webView;
    protected TabStack navigationStack;
    /**
     * Target tab read from the bundle.
     */
    protected String targetTab;
    protected JSONObject navigationBarParams;
    protected String navigationBarTitle;
    protected View containerView;
    /**
     * Log tag for this class.
     */
    private String logTag = getClass().getSimpleName();
    /**
     * Set by a subclass when it releases its resources; once it is true, the lifecycle methods
     * only log a warning.
     */
    protected boolean released = false;

    public SGMainViewContainer(Context context) {
        super(context);
    }

    public SGMainViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SGMainViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getPageSource() {
        return source;
    }

    public void loadFromBundle(Bundle params) {
        // A null bundle leaves every field as it was, and an absent key sets that field to null.
        if (params != null) {
            source = params.getString("src");
            targetTab = params.getString("targetTab");
        }
    }

    abstract public void load();

    abstract public void forceRelease();

    /**
     * Inform the web layer about margin changes.
     */
    @Override
    abstract public void setWebViewMargins();


    abstract public boolean isPreviewVisible();

    public final void viewWillAppear(boolean animated, boolean isPopTransition) {
        // An event reaches the page only while the container is live, the web view exists and it
        // has an event helper; if any of these is missing, the warning is logged instead.
        if (!released && webView != null && webView.getEventCallHelper() != null) {
            webView.getEventCallHelper().sendViewWillAppear(animated, isPopTransition);
        } else {
            AppLogger.warning(logTag, "Cannot execute event: viewWillAppear. Resources are released.", true);
        }
    }

    public final void viewDidAppear(boolean animated, boolean isPopTransition) {
        if (!released && webView != null && webView.getEventCallHelper() != null) {
            webView.getEventCallHelper().sendViewDidAppear(animated, isPopTransition);
            // After the did-appear event the web view requests focus as the now visible page.
            webView.requestFocus();
        } else {
            AppLogger.warning(logTag, "Cannot execute event: viewDidAppear. Resources are released.", true);
        }
    }

    public final void viewWillDisappear(boolean animated, boolean willPop) {
        if (!released && webView != null && webView.getEventCallHelper() != null) {
            webView.getEventCallHelper().sendViewWillDisappear(animated, willPop);
        } else {
            AppLogger.warning(logTag, "Cannot execute event: viewWillDisappear. Resources are released.", true);
        }
    }

    public final void viewDidDisappear(boolean animated, boolean willPop) {
        if (!released && webView != null && webView.getEventCallHelper() != null) {
            webView.getEventCallHelper().sendViewDidDisappear(animated, willPop);
        } else {
            AppLogger.warning(logTag, "Cannot execute event: viewDidDisappear. Resources are released.", true);
        }
    }

    protected int getMainWebViewNativeHistorySize() {
        // With no web view the history size counts as 1.
        return webView != null ? this.webView.getNativeHistorySize() : 1;
    }

    public SGMainWebView getMainWebView() {
        return this.webView;
    }

    public void setNavigationStack(TabStack navigationStack) {
        this.navigationStack = navigationStack;
    }

    public final boolean handleBack() {
        boolean isBackEventExecuted = false;
        // Only the web view's own history is used; a null web view or an empty history returns
        // false and changes nothing.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            isBackEventExecuted = true;
        }
        return isBackEventExecuted;
    }

    public String getNavigationBarTitle() {
        return navigationBarTitle;
    }

    public JSONObject getNavigationBarParams() {
        return navigationBarParams;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClose() {
        // navigationStack must have been set through setNavigationStack before this runs.
        navigationStack.removeContainer(this);
    }

    @Override
    public final void setNavigationBar(String title, JSONObject params) {
        // A null title or null params keeps the earlier value, so one can be updated without
        // clearing the other; the stack then reads both back from this container.
        navigationBarTitle = title == null ? navigationBarTitle : title;
        navigationBarParams = params == null ? navigationBarParams : params;
        navigationStack.setNavigationBarParams(this);
    }

}
