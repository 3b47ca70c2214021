package com.telbero.android.lib.di.controller;

/**
 * Empty module instance passed to IntercomUtilsFactory and IntercomControllerFactory.
 */
public final class IntercomModule {}
