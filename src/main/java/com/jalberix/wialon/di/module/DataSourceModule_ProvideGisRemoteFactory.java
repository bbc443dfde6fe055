/*
 * Yields GisRemote by passing a RemoteCreator from its provider into
 * DataSourceModule.provideGisRemote. It pairs with the GisLocal factory, which draws on the
 * LocalCreator instead.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.gis.GisRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideGisRemoteFactory implements Factory<GisRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideGisRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public GisRemote get() {
    // Calls the module every time get runs, and no GisRemote is stored in the factory.
    return provideGisRemote(module, remoteCreatorProvider.get());
  }

  public static DataSourceModule_ProvideGisRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideGisRemoteFactory(module, remoteCreatorProvider);
  }

  public static GisRemote provideGisRemote(DataSourceModule instance, RemoteCreator remoteCreator) {
    // A null result throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideGisRemote(remoteCreator));
  }
}
