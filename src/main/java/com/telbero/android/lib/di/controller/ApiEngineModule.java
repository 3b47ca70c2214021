/*
 * Empty class with no fields or methods; it carries no state.
 */
package com.telbero.android.lib.di.controller;

public final class ApiEngineModule {}
