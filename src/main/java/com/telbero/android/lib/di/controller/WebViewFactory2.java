/*
 * Supplies a UserAgentBuilder by constructing a new default instance on each get() call; it needs
 * no dependency besides the stored WebViewModule3.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.webview.UserAgentBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebViewFactory2 implements Factory<UserAgentBuilder> {
    private final WebViewModule3 module;

    @Override
    public final UserAgentBuilder get() {
        return Preconditions.checkNotNull(new UserAgentBuilder(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public WebViewFactory2(WebViewModule3 module) {
        this.module = module;
    }
}
