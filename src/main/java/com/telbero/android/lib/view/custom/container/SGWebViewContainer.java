/*
 * Inflates a layout containing web views and a loading overlay into a RelativeLayout, sets the
 * loading text from the network manager's strings and exposes the views through getters. All three
 * constructors run the same setup, so the overlay and its text are ready as soon as the view
 * exists.
 */
package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.command.CommandHandlerBase;
import com.telbero.android.lib.view.custom.SGWebView;

public class SGWebViewContainer extends RelativeLayout implements CommandHandlerBase
{

    protected SGWebView mainWebView;
    protected SGWebView previewWebView;
    protected SGWebView controllerWebView;
    protected ViewGroup loadingWrapper;
    protected TextView  loadingText;



    public SGWebViewContainer(Context context)
    {
        super(context);

        initViews();
    }
    

    public SGWebViewContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initViews();
    }
    
    
    public SGWebViewContainer(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        initViews();
    }
    
    
    public SGWebView getMainWebView()
    {
        return mainWebView;
    }
    
    public SGWebView getPreviewWebView()
    {
        return previewWebView;
    }
    
    public SGWebView getControllerWebView()
    {
        return controllerWebView;
    }
    
    public ViewGroup getLoadingWrapper()
    {
        return loadingWrapper;
    }
    
    private void initViews()
    {
        inflate(getContext(), AppResources.LayoutIds.sg_webview_container, this);
        
        loadingWrapper = (ViewGroup)findViewById(AppResources.ViewIds.rlLoadingWrapper);
        loadingText = (TextView)findViewById(AppResources.ViewIds.tvLoadingText);
        
        // Reads AppRegistry.instance while the view is being built, so the registry must exist
        // first, including when the view is inflated from XML.
        loadingText.setText( AppRegistry.instance.networkManager.getString(AppResources.AmazonResourceIds.dataIsLoading));
    }

}
