/*
 * Implements a navigation bar hosted in a web view that forwards navigation events from the app to
 * its page. The fire methods send appear and disappear events. updateNavigationBar passes the
 * bar's items, and the progress methods report page loading as a begin, update and end sequence.
 * Whenever the page reports a new height, the shared TabStack is refreshed so the stack can re-lay
 * out against the bar.
 */
package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.util.AttributeSet;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.navigation.TabStack;

import org.json.JSONArray;

public class SGNavigationBarContainer extends SGSimpleWebViewContainer
{
    private String     tag3 = getClass().getSimpleName();

    /**
     * Set through setNavigationStack. onContentHeight dereferences it, so it must be set before
     * the page reports its first height.
     */
    private TabStack    navigationStack;

    public SGNavigationBarContainer(Context context)
    {
        super(context);
    }

    public SGNavigationBarContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SGNavigationBarContainer(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public SGNavigationBarContainer(Context context,boolean loadingSpinner)
    {
        super(context,loadingSpinner);
    }


    /**
     * The four fire methods pass the same true,false flags that animateVisibility uses. They call
     * webView directly, whereas the progress methods below log an error when it is null.
     */
    public final void fireShowStartEvent()
    {
        webView.getEventCallHelper().sendViewWillAppear(true,false);
    }

    public final void fireShowEndEvent()
    {
        webView.getEventCallHelper().sendViewDidAppear(true,false);
    }

    public final void fireHideStartEvent()
    {
        webView.getEventCallHelper().sendViewWillDisappear(true,false);
    }

    public final void fireHideEndEvent()
    {
        webView.getEventCallHelper().sendViewDidDisappear(true,false);
    }


    /**
     * Forwards the item array to the page unchanged. A null array is logged as an error and
     * nothing is sent.
     */
    public final void updateNavigationBar(JSONArray navigationItems)
    {
        if (navigationItems != null)
        {
            webView.getEventCallHelper().sendUpdateNavigationBar(navigationItems);
        }
        else
        {
            AppLogger.error(tag3, "updateNavigationBar/SGWebView of SGNavigationBarContainer is null.", false);
        }
    }

    /**
     * begin, update and end form a sequence for the page's progress display. Each one logs an
     * error instead of sending once destroyWebView has cleared the web view.
     */
    public final void beginPageProgress()
    {
        if(webView != null)
        {
            webView.getEventCallHelper().sendBeginPageProgress();
        }
        else
        {
            AppLogger.error(tag3, "prepareSGEventBeginPageProgress/SGWebView of SGNavigationBarContainer is null.", false);
        }
    }

    public final void updatePageProgress(float progress)
    {
        if(webView != null)
        {
            webView.getEventCallHelper().sendUpdatePageProgress(progress);
        }
        else
        {
            AppLogger.error(tag3, "prepareSGEventUpdatePageProgress/SGWebView of SGNavigationBarContainer is null.", false);
        }
    }

    public final void endPageProgress()
    {
        if(webView != null)
        {
            webView.getEventCallHelper().sendEndPageProgress();
        }
        else
        {
            AppLogger.error(tag3, "prepareSGEventEndPageProgress/SGWebView of SGNavigationBarContainer is null.", false);
        }
    }

    /**
     * isCancelable is an int, not a boolean, and is passed to the page as given.
     */
    public final void updatePageProgressInfo(String url,String title,boolean canGoBack,boolean canGoForward,int isCancelable)
    {
        if(webView != null)
        {
            webView.getEventCallHelper().sendUpdatePageProgressInfo(url, title, canGoBack, canGoForward, isCancelable);
        }
        else
        {
            AppLogger.error(tag3, "prepareSGEventUpdatePageProgressInfo/SGWebView of SGNavigationBarContainer is null.", false);
        }
    }

    public void setNavigationStack(TabStack navigationStack)
    {
        this.navigationStack = navigationStack;
    }

    /**
     * Runs after the superclass stores the height, so refresh sees the updated container
     * height.
     */
    @Override
    public final void onContentHeight(int height)
    {
        super.onContentHeight(height);

        navigationStack.refresh();
    }

}
