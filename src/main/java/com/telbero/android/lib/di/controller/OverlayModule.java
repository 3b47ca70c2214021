/*
 * Empty class with no members; PushOverlayFactory's constructor takes an instance of it.
 */
package com.telbero.android.lib.di.controller;

public final class OverlayModule
{
}
