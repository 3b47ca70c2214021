package com.telbero.android.lib.di.controller;

/**
 * Empty module instance passed to RequestModuleFactory, RequestFactory and RequestControllerFactory.
 */
public final class RequestModule {}
