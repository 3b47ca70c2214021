/*
 * Hosts one SGWebView inflated from a layout, together with an optional loading overlay, and is
 * the shared base for the navigation and menu bars. It tells those two apart with instanceof,
 * sizes them as 50-unit bars and subscribes them to height reports. loadFromBundle loads a source
 * and registers for the load callback. onLoadFinished then asks the page for its height, hides the
 * overlay and shows the web view. onContentHeight stores the reported height, which
 * getContainerHeight exposes only while the isVisible flag is set. animateVisibility shows or
 * hides the container and sends appear and disappear events to the page around the change.
 */
package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.core.app.AppGlobals;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.command.CommandHandlerBase;
import com.telbero.android.lib.controller.listener.CloseViewListener;
import com.telbero.android.lib.controller.listener.WebViewLoadListener;
import com.telbero.android.lib.controller.util.DisplayUtils;
import com.telbero.android.lib.controller.webview.javascript.listener.WebViewHeightListener;
import com.telbero.android.lib.util.SourceUtil;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.SGWebView;

public class SGSimpleWebViewContainer extends RelativeLayout implements
        CommandHandlerBase,
        CloseViewListener,
        WebViewLoadListener,
        WebViewHeightListener
{

    protected final String tag                   = getClass().getSimpleName();
    protected SGActivityAbstract activity;
    protected Context          context;

    protected SGWebView        webView;
    protected ViewGroup        loadingWrapper;
    protected TextView         loadingText;

    /**
     * Logical visibility kept separate from the view's Android visibility. getContainerHeight and
     * the menu bar's show and hide methods read it, and animateVisibility never changes it.
     */
    private   boolean isVisible = false;

    /**
     * Read inside initViews, so it only has an effect when assigned before initViews runs, as the
     * boolean constructor does.
     */
    protected boolean          showLoadingIndicator = false;


    protected String           source;


    /**
     * The last height the page reported through onContentHeight. It stays zero until the first
     * report.
     */
    private int                containerHeight;


    public SGSimpleWebViewContainer(Context context)
    {
        super(context);

        initViews(context);
    }

    public SGSimpleWebViewContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initViews(context);

        setIsVisible(false);
    }

    public SGSimpleWebViewContainer(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        initViews(context);

        setIsVisible(false);
    }


    public SGSimpleWebViewContainer(Context context, boolean showLoadingIndicator)
    {
        super(context);

        this.showLoadingIndicator = showLoadingIndicator;

        initViews(context);

        setIsVisible(false);
    }

    public void setIsVisible(boolean visible)
    {
        isVisible = visible;
    }

    public boolean getIsVisible()
    {
        return isVisible;
    }


    /**
     * Destroys the web view and drops the reference. Later calls do nothing, and the methods that
     * null-check webView stop sending to it.
     */
    public final void destroyWebView()
    {
        if (webView != null)
        {
            webView.destroyView();
            webView = null;
        }
    }

    /**
     * Does nothing unless the bundle has a "src" key. The navigation bar uses the "targetTab"
     * value both as the web view's identifier and as its navigation stack target; every other
     * container clears the identifier.
     */
    public final void loadFromBundle(Bundle args)
    {
        if (args != null)
        {
            if (args.containsKey("src"))
            {
                source = args.getString("src");

                webView.setSource(source);

                if(this instanceof SGNavigationBarContainer)
                {
                    webView.setIdentifier(args.getString("targetTab"));
                    webView.setNavigationStackTarget(args.getString("targetTab"));
                }
                else
                {
                    webView.setIdentifier(null);
                }


                if (webView != null)
                {
                    // Registers for onLoadFinished, which removes this listener again once the
                    // page has loaded.
                    webView.addLoadListener(this);
                }

                // API sources go through the activity's navigator, so activity must be set. Any
                // other source is loaded directly as a URL.
                if (SourceUtil.isApiUrl( source ))
                {
                    activity.mainController.webViewNavigator.loadSource( webView, source );
                }
                else {
                    webView.loadUrl( source );
                }
            }
        }

    }

    /**
     * Runs inside the constructors, so for a subclass it runs before that subclass's own field
     * initializers. source is still null at this point, so initWebView receives null.
     */
    private void initViews(Context context)
    {
        this.context = context;

        // activity stays null when the context is not an SGActivityAbstract. In that case
        // onLoadFinished never acts and the loading text keeps its inflated value.
        if (this.context instanceof SGActivityAbstract)
        {
            activity = (SGActivityAbstract) this.context;
        }

        inflate(this.context, AppResources.LayoutIds.sg_webview_container_simple, this);

        webView = (SGWebView) findViewById( AppResources.ViewIds.wvMain);
        webView.setCloseViewListener(this);

        FrameLayout.LayoutParams layoutParams = null;


        // The screen density, passed to scaleByDpi for the 50-unit bar height.
        int density = AppGlobals.screenDensity;

        // The two bar subclasses replace the web view with the one returned by initWebView, fix
        // the container to full width and 50 units scaled by density, turn off scroll bars and
        // subscribe to height reports. Any other container keeps the inflated web view and its
        // layout.
        if(this instanceof SGNavigationBarContainer)
        {
            webView = AppRegistry.getCurrentActivity().mainController.webViewLoader.initWebView(webView, "navigationBar", source);
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleByDpi(50, density));
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);

            webView.setSgWebViewHeightListener(this);
        }
        else if(this instanceof SGMenuBarContainer)
        {
            webView = AppRegistry.getCurrentActivity().mainController.webViewLoader.initWebView(webView, "menuBar", source);
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleByDpi(50, density));
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);

            webView.setSgWebViewHeightListener(this);
        }

        if (layoutParams != null)
        {
            setLayoutParams(layoutParams);
        }


        loadingWrapper = (ViewGroup) findViewById( AppResources.ViewIds.rlLoadingWrapper);
        loadingText = (TextView) findViewById( AppResources.ViewIds.tvLoadingText);

        if (activity != null)
        {
            loadingText.setText( AppRegistry.instance.networkManager.getString(AppResources.AmazonResourceIds.dataIsLoading));
        }

        if(showLoadingIndicator)
        {
            loadingWrapper.setVisibility(VISIBLE);
        }
        else
        {
            loadingWrapper.setVisibility(GONE);
        }

    }

    @Override
    public final void onLoadFinished(SGWebView webView)
    {
        // Acts only for this container's own web view and only while the activity is still alive,
        // so loads reported for other views are ignored.
        if (activity != null &&
            !activity.isFinishing() &&
            webView == this.webView)
        {

            // Navigation bars ask the page for its height, while menu bars ask for both height and
            // background colour. The height answer arrives later through onContentHeight.
            if(this instanceof SGNavigationBarContainer)
            {
                this.webView.getJavascriptCallHelper().requestHeight();
            }
            else if(this instanceof SGMenuBarContainer)
            {
                this.webView.getJavascriptCallHelper().requestHeight();
                this.webView.getJavascriptCallHelper().requestBackgroundColor();
            }

            if (this.webView != null)
            {
                // Detaching both listeners makes this handling run once per load started by
                // loadFromBundle.
                this.webView.removeLoadListener(this);
                this.webView.removeLayoutListener();
            }

            // A fully transparent background lets whatever is behind the container show through
            // wherever the page does not paint.
            webView.setBackgroundColor(0x00000000);

            if (loadingWrapper.getVisibility() == VISIBLE)
            {
                loadingWrapper.setVisibility(GONE);
            }

            webView.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets the container's own visibility, then passes the same value and the event flag to the
     * web view's two-argument overload.
     */
    public void setVisibility(int visibility, boolean event)
    {
        setVisibility(visibility);
        if (webView != null)
        {
            webView.setVisibility(visibility, event);
        }
    }

    public SGWebView getWebView()
    {
        return webView;
    }

    public final void animateVisibility(
        final boolean visible,
        final int animationType)
    {
        // An animationType of -1 means no animation: the change happens at once, and the web view
        // is asked to send its own events.
        if(animationType == -1)
        {
            if(visible)
            {
                setVisibility(VISIBLE,true);
            }
            else
            {
                setVisibility(GONE,true);
            }
        }
        else
        {
            // The animation is loaded with activity as its context, so activity must be set on
            // this path.
            Animation a = AnimationUtils.loadAnimation(activity, animationType);

            a.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation arg0)
                {
                    if(!activity.isFinishing())
                    {
                        if (getWebView() != null)
                        {
                            if(visible)
                            {
                                getWebView().getEventCallHelper().sendViewWillAppear(true,false);
                            }
                            else
                            {
                                getWebView().getEventCallHelper().sendViewWillDisappear(true,false);
                            }
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    // Posting to a new Handler defers the final step until after this end callback
                    // has returned.
                    final Handler handler = new Handler();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if(!activity.isFinishing())
                            {
                                if (getWebView() != null)
                                {
                                    if(visible)
                                    {
                                        getWebView().getEventCallHelper().sendViewDidAppear(true,false);
                                    }
                                    else
                                    {
                                        // A hide leaves the container visible for the whole
                                        // animation and only sets it to GONE here, just before
                                        // did-disappear is sent.
                                        setVisibility(GONE);
                                        getWebView().getEventCallHelper().sendViewDidDisappear(true, false);
                                    }
                                }
                            }
                        }
                    });
                }
            });
            // The container is made visible before the animation starts, even for a hide, so the
            // animation has a visible view to play on. The event flag is false because the
            // listener above sends the events itself.
            setVisibility(VISIBLE,false);
            startAnimation(a);
        }
    }

	
	/* WebViewHeightListener */

    @Override
    public void onContentHeight(int height)
    {
        this.containerHeight = height;
    }

    /**
     * Example: a bar whose page reported 150 returns 150 while shown and 0 after hideMenuBar. The
     * stored 150 is kept for the next show.
     */
    public int getContainerHeight()
    {
        if(isVisible)
        {
            return this.containerHeight;
        }
        else
        {
            return 0;
        }
    }

    /* CloseViewListener */

    @Override
    public final void onClose()
    {
        // A close request hides the container at once, with events and no animation. The isVisible
        // flag is left unchanged.
        animateVisibility(false,-1);
    }


}
