/*
 * Empty class with no members; WebViewHandlerFactory's constructor takes an instance of it.
 */
package com.telbero.android.lib.di.controller;

public final class WebViewBindingsModule
{
}
