/*
 * Declares a dagger.android injector for AppConfigFragment, with an abstract
 * AndroidInjector.Builder that Dagger seeds with the fragment instance before building the
 * injector.
 */
package com.telbero.android.lib.injection.modules;

import com.telbero.android.lib.controller.appconfig.fragment.AppConfigFragment;

import dagger.android.AndroidInjector;

public abstract class AppConfigModule {
  public interface AppConfigBinding extends AndroidInjector<AppConfigFragment> {
    abstract class AppConfigBindingBuilder extends AndroidInjector.Builder<AppConfigFragment> {
    }
  }
}
