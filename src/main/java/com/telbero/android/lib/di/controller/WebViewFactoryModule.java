package com.telbero.android.lib.di.controller;

/**
 * Empty module instance passed to WebViewHelperProvider and WebViewClientFactory.
 */
public final class WebViewFactoryModule {}
