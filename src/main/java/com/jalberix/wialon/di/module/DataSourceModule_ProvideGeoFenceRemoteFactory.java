/*
 * Returns GeoFenceRemote for Dagger. get takes a RemoteCreator from its provider and calls
 * provideGeoFenceRemote on the stored module. The constructor and create only keep references, so
 * work starts at get.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideGeoFenceRemoteFactory implements Factory<GeoFenceRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideGeoFenceRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public GeoFenceRemote get() {
    // Each get makes a fresh module call, and whether callers share one GeoFenceRemote depends on
    // the caching around this factory.
    return provideGeoFenceRemote(module, remoteCreatorProvider.get());
  }

  public static DataSourceModule_ProvideGeoFenceRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideGeoFenceRemoteFactory(module, remoteCreatorProvider);
  }

  public static GeoFenceRemote provideGeoFenceRemote(DataSourceModule instance, RemoteCreator remoteCreator) {
    // Throws NullPointerException if the module method yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideGeoFenceRemote(remoteCreator));
  }
}
