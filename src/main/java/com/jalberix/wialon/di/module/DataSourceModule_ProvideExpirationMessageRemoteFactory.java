/*
 * Dagger factory whose get returns an ExpirationRemote. It gets that object from
 * DataSourceModule.provideExpirationMessageRemote, using a RemoteCreator supplied by its provider.
 * The word Message appears only in the method names, and the bound type is ExpirationRemote.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.expiration.ExpirationRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideExpirationMessageRemoteFactory implements Factory<ExpirationRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideExpirationMessageRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public ExpirationRemote get() {
    // Looks up the creator at call time and then builds the remote through the static helper
    // below.
    return provideExpirationMessageRemote(module, remoteCreatorProvider.get());
  }

  public static DataSourceModule_ProvideExpirationMessageRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideExpirationMessageRemoteFactory(module, remoteCreatorProvider);
  }

  public static ExpirationRemote provideExpirationMessageRemote(DataSourceModule instance, RemoteCreator remoteCreator) {
    // Checks the module result for null, so a null ExpirationRemote throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideExpirationMessageRemote(remoteCreator));
  }
}
