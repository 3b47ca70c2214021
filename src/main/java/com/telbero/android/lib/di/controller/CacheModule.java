/*
 * Empty class passed to WebViewClientFactory2 as its module; it holds no state.
 */
package com.telbero.android.lib.di.controller;

public final class CacheModule {}
