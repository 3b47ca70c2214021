/*
 * Empty class passed to NavigationControllerFactory as its module; it holds no state.
 */
package com.telbero.android.lib.di.controller;

public final class NavigationModule {}
