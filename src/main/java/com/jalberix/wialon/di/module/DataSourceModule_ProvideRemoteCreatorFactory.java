/*
 * Supplies a RemoteCreator straight from DataSourceModule.provideRemoteCreator, which takes no
 * inputs, so the factory needs only the module instance.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideRemoteCreatorFactory implements Factory<RemoteCreator> {
  private final DataSourceModule module;

  public DataSourceModule_ProvideRemoteCreatorFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public RemoteCreator get() {
    // Nothing is cached here, so every get() asks the module again. The remote factories in this
    // package receive whatever their RemoteCreator Provider returns.
    return provideRemoteCreator(module);
  }

  public static DataSourceModule_ProvideRemoteCreatorFactory create(DataSourceModule module) {
    return new DataSourceModule_ProvideRemoteCreatorFactory(module);
  }

  public static RemoteCreator provideRemoteCreator(DataSourceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteCreator());
  }
}
