package com.telbero.android.lib.di.controller;

/**
 * Empty module instance passed to HandlerFactory.
 */
public final class HandlerModule {}
