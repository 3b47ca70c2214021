/*
 * Dagger factory that returns a new StyleVibrationAction, typed as Command, on every get call.
 * Each action wraps the VibrationControl its provider returns at that time.
 */
package com.telbero.android.vibration.di;

import com.telbero.android.core.command.Command;
import com.telbero.android.vibration.impl.VibrationControl;
import com.telbero.android.vibration.bridge.StyleVibrationAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VibrationActionFactory implements Factory<Command> {
  private final VibrationModule module;

  private final Provider<VibrationControl> controllerProvider;

  public VibrationActionFactory(
      VibrationModule module, Provider<VibrationControl> controllerProvider) {
    this.module = module;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public Command get() {
    // Whether this is a new controller or a shared one depends on how the provider is bound.
    VibrationControl controller = controllerProvider.get();
    return (Command)
        Preconditions.checkNotNull(
            new StyleVibrationAction(controller),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
