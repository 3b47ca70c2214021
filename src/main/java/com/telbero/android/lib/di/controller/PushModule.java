/*
 * Holds no state; an instance only fills the module parameter of PushControllerFactory.
 */
package com.telbero.android.lib.di.controller;

public final class PushModule {}
