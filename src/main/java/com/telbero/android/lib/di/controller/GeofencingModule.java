package com.telbero.android.lib.di.controller;

/**
 * Empty module instance passed to CalraVikHandlerFactory, CalraVikFactory and PushHandlerFactory.
 */
public final class GeofencingModule {}
