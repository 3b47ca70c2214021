/*
 * Empty class passed to ServerCommandFactoryFactory as its module; it holds no state.
 */
package com.telbero.android.lib.di.controller;

public final class CommandModule {}
