/*
 * Supplies the IntentNavigator stored in NavigatorModule by calling its provideIntentNavigator
 * method.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigatorModule_ProvideIntentNavigatorFactory implements Factory<IntentNavigator> {
  private final NavigatorModule module;

  public NavigatorModule_ProvideIntentNavigatorFactory(NavigatorModule module) {
    this.module = module;
  }

  @Override
  public IntentNavigator get() {
    // No object is created here: the module returns the navigator it was built with, so every
    // get() gives back that one instance after a non-null check.
    return provideIntentNavigator(module);
  }

  public static NavigatorModule_ProvideIntentNavigatorFactory create(NavigatorModule module) {
    return new NavigatorModule_ProvideIntentNavigatorFactory(module);
  }

  public static IntentNavigator provideIntentNavigator(NavigatorModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIntentNavigator());
  }
}
