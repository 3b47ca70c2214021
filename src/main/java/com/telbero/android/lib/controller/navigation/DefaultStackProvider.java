package com.telbero.android.lib.controller.navigation;

import android.app.Activity;

import com.telbero.android.lib.controller.menubar.MenuBarManager;
import com.telbero.android.lib.controller.webview.WebViewProvider;
import com.telbero.android.lib.controller.webview.pageloader.WebViewNavigator;
import com.telbero.android.lib.controller.webview.preload.PreloadManager;
import com.telbero.android.lib.view.custom.navigationstack.SGMainViewContainer;
import com.telbero.android.lib.view.custom.navigationstack.SGNavigationStackView;
import com.telbero.android.lib.view.custom.navigationstack.SGPageViewContainer;

/**
 * 
 * Set of necessary arguments to create instances of a new {@link NavigationStack}.
 * 
 */
public final class DefaultStackProvider implements StackProvider {

    private Activity activity;
    private NavigationHelper helper;
    private WebViewProvider webViewProvider;
    private WebViewNavigator pageFactory;
    private PreloadManager webViewFactory;
    private MenuBarManager menuBarHolder;

    /**
     * 
     * creates a new provider from the given arguments.
     * 
     * @param activity
     *            the host activity.
     * @param helper
     *            the helper to handle calculations and preparations.
     * @param webViewFactory
     *            the factory to get web views from ({@link WebView}).
     * @param pageFactory
     *            the factory for pages.
     * @param menuBarHolder
     *            the holder for menu bars.
     */
    public DefaultStackProvider(Activity activity, NavigationHelper helper, PreloadManager webViewFactory, WebViewProvider webViewProvider,
                    WebViewNavigator pageFactory, MenuBarManager menuBarHolder) {
        // The activity serves as the context for every stack view and page container created here.
        this.activity = activity;
        this.helper = helper;
        this.webViewFactory = webViewFactory;
        this.webViewProvider = webViewProvider;
        this.pageFactory = pageFactory;
        this.menuBarHolder = menuBarHolder;
    }

    @Override
    public TabStack createStack(String tabName) {
        // Every call builds a fresh view and stack; TabController caches the result per tab name,
        // so this runs once per tab.
        SGNavigationStackView view = new SGNavigationStackView(activity);
        // The provider passes itself so the stack can later request page containers through
        // createContainer.
        return new NavigationStack(tabName, view, this, helper);
    }

    @Override
    public SGMainViewContainer createContainer() {
        return new SGPageViewContainer(activity, webViewFactory, webViewProvider, pageFactory, menuBarHolder);
    }
}
