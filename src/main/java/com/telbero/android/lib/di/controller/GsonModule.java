package com.telbero.android.lib.di.controller;

/**
 * Empty module instance passed to GsonProviderFactory and ProvideGsonControllerFactory.
 */
public final class GsonModule {}
