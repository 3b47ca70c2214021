/*
 * Empty class with no members; PushRegistryFactory's constructor takes an instance of it.
 */
package com.telbero.android.lib.di.controller;

public final class PushModule2
{
}
