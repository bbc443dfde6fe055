/*
 * Produces a VideoRemote by giving DataSourceModule.provideVideoRemote the RemoteCreator that an
 * injected Provider returns.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.video.VideoRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideVideoRemoteFactory implements Factory<VideoRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideVideoRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public VideoRemote get() {
    // No instance is cached, so two get() calls mean two RemoteCreator lookups and two module
    // calls. Reuse of one VideoRemote depends on the caller.
    return provideVideoRemote(module, remoteCreatorProvider.get());
  }

  /**
   * Mirrors the constructor and validates nothing; a null provider only fails once get() calls it.
   */
  public static DataSourceModule_ProvideVideoRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideVideoRemoteFactory(module, remoteCreatorProvider);
  }

  public static VideoRemote provideVideoRemote(DataSourceModule instance, RemoteCreator remoteCreator) {
    return Preconditions.checkNotNullFromProvides(instance.provideVideoRemote(remoteCreator));
  }
}
