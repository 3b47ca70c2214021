/*
 * Empty type that both connectivity factories take as their module argument.
 */
package com.telbero.android.lib.di.controller;

public final class ConnectivityModule {
}
