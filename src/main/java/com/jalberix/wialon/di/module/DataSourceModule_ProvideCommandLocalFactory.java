/*
 * Supplies CommandLocal to Dagger by calling provideCommandLocal on the held DataSourceModule with
 * a LocalCreator taken from its provider. It has two entry points: get for the graph and the
 * static provideCommandLocal for direct calls.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.command.CommandLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideCommandLocalFactory implements Factory<CommandLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideCommandLocalFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public CommandLocal get() {
    // Routing through the static method gives both entry points the same null check.
    return provideCommandLocal(module, localCreatorProvider.get());
  }

  public static DataSourceModule_ProvideCommandLocalFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideCommandLocalFactory(module, localCreatorProvider);
  }

  public static CommandLocal provideCommandLocal(DataSourceModule instance, LocalCreator localCreator) {
    // Throws NullPointerException if the module's makeCommandLocal path yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideCommandLocal(localCreator));
  }
}
