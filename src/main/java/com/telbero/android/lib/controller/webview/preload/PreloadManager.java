/*
 * Contract for web views preloaded per URL. It extends the lifecycle resume listener so
 * implementations can receive lifecycle callbacks.
 */
package com.telbero.android.lib.controller.webview.preload;

import com.telbero.android.core.lifecycle.LifecycleListeners;
import com.telbero.android.lib.view.custom.SGWebView;

public interface PreloadManager extends LifecycleListeners.ResumeListener {

    void preload(String url);

    SGWebView getPreloadedView(String url);

    void clearPreloaded();

    void removePreloaded(String url);
}
