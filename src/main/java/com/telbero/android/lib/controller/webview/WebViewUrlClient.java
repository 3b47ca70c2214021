/*
 * Decides for each navigation of a web view whether the page loads the URL itself or the app
 * handles it. Command links go to the command handler, API links go to the tab manager, and mail,
 * phone, intent and other non-http schemes go to external activities through the activity helper.
 * A phone call needs CALL_PHONE: without it the URL is parked and the permission callback places
 * the call once it is granted. Page start and finish notify the bound SGWebView, install a
 * download listener and hand the view to the cookie handler. All these actions target the web view
 * given at construction.
 */
package com.telbero.android.lib.controller.webview;

import static android.Manifest.permission.CALL_PHONE;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telbero.android.core.cookie.CookieHandler;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.lib.controller.permission.app.Permissions.PermissionStatus;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.permission.app.PermissionDispatcher;
import com.telbero.android.lib.view.custom.SGWebView;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;

public final class WebViewUrlClient extends android.webkit.WebViewClient implements PermissionDispatcher.PermissionCallback {

    /**
     * Commands, tab openings, page events, the download listener and cookie setup all use this
     * field rather than the view passed into a callback.
     */
    private SGWebView webView;
    private String tag = this.getClass().getSimpleName();
    private CookieHandler cookieHandler;
    /**
     * Phone URL waiting for the CALL_PHONE grant; there is one slot, so a later tel: link replaces
     * an earlier one still waiting.
     */
    private String pendingPhoneUrl;
    private AppPermissionController permissionController;
    TabManager tabManager;
    private SGCommandHandlerHelper commandHandler;
    ActivityHelper activityHelper;

    public WebViewUrlClient(SGWebView webView, CookieHandler cookieHandler, AppPermissionController permissionController, TabManager tabManager, SGCommandHandlerHelper commandHandler, ActivityHelper activityHelper) {
        this.webView = webView;
        this.cookieHandler = cookieHandler;
        this.permissionController = permissionController;
        this.tabManager = tabManager;
        this.commandHandler = commandHandler;
        this.activityHelper = activityHelper;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The base client's answer becomes defaultReturn, which selects which branch of handleUrl
        // runs.
        return handleUrl(view, url, super.shouldOverrideUrlLoading(view, url));
    }

    /**
     * Handles a url.
     *
     * @param view          The {@link SGWebView} whose url loading is overriden.
     * @param url           The url to be handled and loaded.
     * @param defaultReturn The boolean indicating the default action for the given url.
     * @return True if the url is to be overriden, false otherwise.
     */
    private boolean handleUrl(WebView view, String url, boolean defaultReturn) {
        // Views that are not SGWebView skip all handling and get the base client's answer
        // unchanged.
        if (view instanceof SGWebView) {
            SGWebView sgWebView = (SGWebView) view;
            String decodedUrl = url;
            // Decode url (encode for non browser app and telbero app use. Only use url for browser and use
            // the decoded one for application and internal use.)
            try {
                // Plus signs become %2B first so decoding keeps them as '+' rather than spaces,
                // e.g. "tel:+123" becomes "tel:%2B123" and decodes back to "tel:+123"; if decoding
                // throws, e.g. on a stray '%', the raw url is used.
                decodedUrl = URLDecoder.decode(url.replace("+", "%2B"), "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // keep the raw url
            }

            // When the base client would not override, the prefix picks the action; the checks run
            // in this order, so anything starting with "http", including https, falls through to
            // the web view.
            if (!defaultReturn) {
                AppLogger.debug(tag, "shouldOverrideUrlLoading on webview with id: " + sgWebView.getUniqueId() + ", with decodedUrl: " + decodedUrl);
                if (decodedUrl.startsWith("sgcmd:")) {
                    executeSgCommand(decodedUrl);
                    defaultReturn = true;
                } else if (decodedUrl.startsWith("sgapi")) {
                    if (decodedUrl != null) {
                        tabManager.openPage(webView, decodedUrl, null, null, null, null, null, false, false);
                    }
                    defaultReturn = true;
                } else if (decodedUrl.startsWith("mailto:")) {
                    activityHelper.startActivityForUrl(Intent.ACTION_SENDTO, decodedUrl);
                    defaultReturn = true;
                } else if (decodedUrl.startsWith("tel:")) {
                    // Either way the web view does not load the tel: link; without the grant the
                    // call is made later in onPermissionResult.
                    if (permissionController.isGranted(CALL_PHONE)) {
                        callPhone(decodedUrl);
                    } else {
                        pendingPhoneUrl = decodedUrl;
                        permissionController.request(CALL_PHONE, 3, this);
                    }
                    defaultReturn = true;
                } else if (decodedUrl.startsWith("intent")) {
                    try {
                        // The raw url is parsed, not the decoded one. Clearing the component and
                        // selector and adding BROWSABLE means the intent resolves only through
                        // activities whose filters accept browsable intents, not to a component
                        // named in the link.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        activityHelper.startActivitySafely(intent);
                    } catch (URISyntaxException e) {
                        // A malformed intent link is only logged; defaultReturn still becomes
                        // true, so the web view does not try to load it.
                        AppLogger.warning(ActivityHelper.tag, "UriSyntaxException when parsing uri: " + url);
                    }
                    defaultReturn = true;
                } else if (decodedUrl.startsWith("http")) {
                    // Returning false lets the web view load http and https pages itself.
                    defaultReturn = false;
                } else {
                    // Any other scheme, e.g. "geo:" or "market:", is offered to external apps
                    // through ACTION_VIEW.
                    activityHelper.startActivityForUrl(Intent.ACTION_VIEW, decodedUrl);
                    defaultReturn = true;
                }
            } else {
                // When the base client already overrides, only command links are still executed;
                // every other url keeps the override with no further action.
                if (decodedUrl.startsWith("sgcmd:")) {
                    executeSgCommand(decodedUrl);
                    defaultReturn = true;
                }
            }
        }
        return defaultReturn;
    }

    /**
     * Use activityHelper to perform a call
     * @param phoneUrl The String representing the phone number to be called
     */
    private void callPhone(String phoneUrl) {
        // Starts ACTION_CALL directly, which is why the CALL_PHONE grant is checked before this is
        // reached.
        activityHelper.startActivityForUrl(Intent.ACTION_CALL, phoneUrl);
    }

    /**
     * Strips the "sgcmd:" prefix and hands the remaining command collection to the command handler.
     *
     * @param commandUrl The url holding the commands
     */
    private void executeSgCommand(String commandUrl) {
        if (commandUrl != null) {
            // Drops the 6 characters of "sgcmd:", so "sgcmd:[...]" passes "[...]" on as the
            // command list.
            String jsonCommandList = commandUrl.substring(6);
            commandHandler.executeCommandCollectionFromString(webView, jsonCommandList);
        }
    }

    /**
     * This and the overrides below only defer to the base client.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    /**
     * Notifies the web view about the started page, opens downloads externally and passes the web view to the
     * cookie handler.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        AppLogger.verbose(tag, "call onPageStarted with url: \'" + url + "\' on SGWebView with id: '" + webView.getUniqueId() + "'");

        if (webView != null) {
            // A page loaded over https is dispatched with both flags true, any other url with both
            // flags false.
            if (url.startsWith("https")) {
                webView.dispatchEvent(url, true, true);
            } else {
                webView.dispatchEvent(url, false, false);
            }

            // downloads are opened by an external app and the main tab is shown
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // The download URL goes to an external viewer and the "main" tab is shown;
                    // because the listener is set on every page start, each start replaces the
                    // previous one.
                    activityHelper.startActivityForUrl(Intent.ACTION_VIEW, url);
                    tabManager.showTab("main", null, null, false);
                }
            });
        }

        // Runs on every page start, so the cookie handler receives the view again for each new
        // page.
        registerWebView();
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        AppLogger.verbose(tag, "call onLoadResource() with url: " + url);
    }

    /**
     * Notifies the web view and its JavaScript call helper about the finished page.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (url != null) {

            // The blank-page match ignores case, and such pages get neither the event nor the
            // library check.
            if (!url.equalsIgnoreCase("about:blank")) { // ignore blank pages
                AppLogger.verbose(tag, "call onPageFinished with url: \'" + url + "\' on SGWebView with id: " + "'" + webView.getUniqueId() + "'");
                webView.dispatchEventName(url);
                // The event is dispatched first, then the JavaScript call helper checks for the
                // library on the page that just finished.
                webView.getJavascriptCallHelper().checkSgLibDefined();
            }

        } else {
            // A null url is only logged, and no event or library check follows.
            AppLogger.error(tag, "call onPageFinished has no 'url' given!", false);
        }
    }

    @Override
    public void onPermissionResult(String permission, PermissionStatus status) {
        // Only a grant places the call; on a denial nothing is dialed and pendingPhoneUrl keeps
        // its value until the next tel: link replaces it.
        if (permission.equals(CALL_PHONE) && status == PermissionStatus.GRANTED) {
            callPhone(pendingPhoneUrl);
        }
    }

    /**
     * Passes the web view to the cookie handler.
     */
    private synchronized void registerWebView() {
        // Synchronized on this client, so page starts arriving concurrently hand the view to the
        // cookie handler one at a time.
        cookieHandler.enableThirdPartyCookies(webView);
    }
}
