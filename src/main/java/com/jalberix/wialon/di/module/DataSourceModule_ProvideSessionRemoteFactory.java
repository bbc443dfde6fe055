/*
 * Builds a SessionRemote from a RemoteCreator via DataSourceModule.provideSessionRemote; the
 * RemoteCreator comes from a Provider that this package's RemoteCreator factory can fill.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.session.SessionRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideSessionRemoteFactory implements Factory<SessionRemote> {
  private final DataSourceModule module;

  /**
   * Kept as a Provider rather than a RemoteCreator, so the creator is requested only when get()
   * asks for a SessionRemote.
   */
  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideSessionRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public SessionRemote get() {
    return provideSessionRemote(module, remoteCreatorProvider.get());
  }

  public static DataSourceModule_ProvideSessionRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideSessionRemoteFactory(module, remoteCreatorProvider);
  }

  /**
   * Static, so code holding a RemoteCreator can reach the module method directly. It rejects a
   * null result with NullPointerException.
   */
  public static SessionRemote provideSessionRemote(DataSourceModule instance, RemoteCreator remoteCreator) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionRemote(remoteCreator));
  }
}
