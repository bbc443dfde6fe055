/*
 * Dagger factory for HistoryRemote. get resolves a RemoteCreator, and the static
 * provideHistoryRemote then calls the module and requires a non-null result. The module and the
 * creator provider are set once at construction and never change.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.history.HistoryRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideHistoryRemoteFactory implements Factory<HistoryRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideHistoryRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public HistoryRemote get() {
    // The creator comes from the provider at call time, so repeated calls can receive the same or
    // different creators depending on that provider.
    return provideHistoryRemote(module, remoteCreatorProvider.get());
  }

  public static DataSourceModule_ProvideHistoryRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideHistoryRemoteFactory(module, remoteCreatorProvider);
  }

  public static HistoryRemote provideHistoryRemote(DataSourceModule instance, RemoteCreator remoteCreator) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryRemote(remoteCreator));
  }
}
