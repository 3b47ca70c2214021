/*
 * Declares a dagger.android injector for ScannerFragment, with an abstract AndroidInjector.Builder
 * that Dagger seeds with the fragment instance before building the injector.
 */
package com.telbero.android.lib.injection.modules;

import com.telbero.android.lib.controller.scanner.ScannerFragment;

import dagger.android.AndroidInjector;

public abstract class FragmentModule {
  public interface FragmentBinding extends AndroidInjector<ScannerFragment> {
    abstract class FragmentBindingBuilder extends AndroidInjector.Builder<ScannerFragment> {
    }
  }
}
