/*
 * Holds no state; WebViewBridgeFactory, WebViewBridgeControllerFactory and WebViewFactory each
 * take an instance as their module argument.
 */
package com.telbero.android.lib.di.controller;

public final class WebViewBridgeModule {}
