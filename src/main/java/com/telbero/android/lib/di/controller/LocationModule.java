/*
 * Holds no state; an instance fills the module parameter of GoogleApiClientFactory and
 * LocationControllerFactory.
 */
package com.telbero.android.lib.di.controller;

public final class LocationModule {}
