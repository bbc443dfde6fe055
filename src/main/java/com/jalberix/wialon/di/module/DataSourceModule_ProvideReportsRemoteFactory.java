/*
 * Provides ReportsRemote instances built by DataSourceModule.provideReportsRemote from the
 * RemoteCreator that the injected Provider yields.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.reports.ReportsRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideReportsRemoteFactory implements Factory<ReportsRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideReportsRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public ReportsRemote get() {
    // Every get() makes a new RemoteCreator lookup and a new module call; this class holds no
    // ReportsRemote between calls.
    return provideReportsRemote(module, remoteCreatorProvider.get());
  }

  /**
   * Same as the constructor. Neither argument is checked here, so a null one first fails when
   * get() runs.
   */
  public static DataSourceModule_ProvideReportsRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideReportsRemoteFactory(module, remoteCreatorProvider);
  }

  public static ReportsRemote provideReportsRemote(DataSourceModule instance, RemoteCreator remoteCreator) {
    return Preconditions.checkNotNullFromProvides(instance.provideReportsRemote(remoteCreator));
  }
}
