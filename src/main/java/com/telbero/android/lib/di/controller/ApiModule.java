/*
 * Empty class passed to ApiConnectionFactory as its module; it holds no state.
 */
package com.telbero.android.lib.di.controller;

public final class ApiModule {}
