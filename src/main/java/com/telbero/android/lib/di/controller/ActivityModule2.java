/*
 * Empty class that ActivityHelperFactory takes as its module argument; it holds no state.
 */
package com.telbero.android.lib.di.controller;

public final class ActivityModule2 {}
