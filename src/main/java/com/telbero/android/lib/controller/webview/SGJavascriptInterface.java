package com.telbero.android.lib.controller.webview;

import android.webkit.JavascriptInterface;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.view.custom.SGWebView;

/**
 * JavaScript bridge injected into the web view, which hands command lists over to the
 * {@link SGCommandHandlerHelper}.
 */

public class SGJavascriptInterface {

    private SGCommandHandlerHelper commandHandlerHelper;
    private SGWebView webView;
    private String tag = getClass().getSimpleName();

    public SGJavascriptInterface(SGWebView webView, SGCommandHandlerHelper commandHandlerHelper) {
        this.webView = webView;
        this.commandHandlerHelper = commandHandlerHelper;
    }

    /**
     * Performs the given command list on the web view.
     *
     * @param sgcmdList the command list as a string
     * @param version   the version of the command list
     */
    @JavascriptInterface
    public void dispatchCommandsStringForVersion(String sgcmdList, String version) {
        AppLogger.verbose(tag, "Call commands on JS Bridge -> " + version + " cmds -> " + sgcmdList);
        // Runs on the bridge thread, not the UI thread. Note the argument order: the helper takes
        // the version before the command list, the reverse of this method's parameters.
        commandHandlerHelper.performCommandsFromCommandList(webView, version, sgcmdList);
    }
}
