/*
 * Empty class passed as the module to CoreSessionFactory and EventStoreFactory; it holds no state.
 */
package com.telbero.android.lib.di.controller;

public final class CoreModule {}
