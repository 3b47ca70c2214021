/*
 * Empty type that ActivityPresenterFactory and the other activity-level factories take as their
 * module argument.
 */
package com.telbero.android.lib.di.controller;

public final class ActivityModule3 {
}
