/*
 * Dagger factory that returns the MainActivity held by an ActivityModule. Both get and the static
 * providesActivity delegate to the module and check that the result is not null.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.presentation.MainActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidesActivityFactory implements Factory<MainActivity> {
  private final ActivityModule module;

  public ActivityModule_ProvidesActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public MainActivity get() {
    return providesActivity(module);
  }

  public static ActivityModule_ProvidesActivityFactory create(ActivityModule module) {
    return new ActivityModule_ProvidesActivityFactory(module);
  }

  public static MainActivity providesActivity(ActivityModule instance) {
    // If the module holds null, this throws NullPointerException rather than handing null to an
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.providesActivity());
  }
}
