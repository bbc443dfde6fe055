/*
 * Dagger factory for PeriodicWorker that needs only the module. get() calls
 * RepositoriesModule.providePeriodicWorker directly and null-checks the result, throwing
 * NullPointerException on null, and each get() makes a new module call.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.updater.PeriodicWorker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoriesModule_ProvidePeriodicWorkerFactory implements Factory<PeriodicWorker> {
  private final RepositoriesModule module;

  public RepositoriesModule_ProvidePeriodicWorkerFactory(RepositoriesModule module) {
    this.module = module;
  }

  @Override
  public PeriodicWorker get() {
    // There are no Providers to resolve, so dependency lookup cannot fail here.
    return providePeriodicWorker(module);
  }

  public static RepositoriesModule_ProvidePeriodicWorkerFactory create(RepositoriesModule module) {
    return new RepositoriesModule_ProvidePeriodicWorkerFactory(module);
  }

  public static PeriodicWorker providePeriodicWorker(RepositoriesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePeriodicWorker());
  }
}
