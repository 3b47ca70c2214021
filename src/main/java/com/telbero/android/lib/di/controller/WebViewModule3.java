/*
 * Empty class passed to WebViewFactory2 as its module; it holds no state.
 */
package com.telbero.android.lib.di.controller;

public final class WebViewModule3 {}
