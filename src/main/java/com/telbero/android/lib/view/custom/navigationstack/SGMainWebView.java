/*
 * Web view for a page's main content that hands page messages, navigation-bar changes, JavaScript
 * page events and scroll toggles to a single MainContentCommandListener. That listener must be set
 * before any of these callbacks arrive.
 */
package com.telbero.android.lib.view.custom.navigationstack;

import android.content.Context;
import android.util.AttributeSet;

import com.telbero.android.lib.controller.listener.MainContentCommandListener;
import com.telbero.android.lib.view.custom.SGWebView;

import org.json.JSONObject;

/**
 * Main web view that forwards content commands to its command listener.
 *
 */
public class SGMainWebView extends SGWebView {

    private MainContentCommandListener commandListener;

    public SGMainWebView(Context context) {
        super(context);
    }

    public SGMainWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SGMainWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPageMessage(String message) {
        // The listener gets false only when the message is exactly the quoted string "1"; any
        // other message, null included, gives true.
        commandListener.onLibIsDefinedChanged(!"\"1\"".equals(message));
    }

    public void setMainContentCommandListener(MainContentCommandListener mainContentCommandListener) {
        this.commandListener = mainContentCommandListener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNavigationBarParams(String title, JSONObject params) {
        // Passed on unchanged; the listener decides how a null title or null params are treated.
        commandListener.setNavigationBar(title, params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void handleJsEvent(String src, String title, String previewSrc, JSONObject previewParams, JSONObject navigationBarParams) {
        commandListener.handleJsEvent(src, title, previewSrc, previewParams, navigationBarParams);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setScrollEnabled(boolean isScrollEnabled) {
        // The scroll flag is passed on through the same onLibIsDefinedChanged call that page
        // messages use.
        commandListener.onLibIsDefinedChanged(isScrollEnabled);
    }
}
