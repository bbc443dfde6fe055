/*
 * Yields BatchRemote by asking a RemoteCreator provider for a creator and passing that creator to
 * DataSourceModule.provideBatchRemote. The constructor and create only store references, and no
 * work happens until get is called.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideBatchRemoteFactory implements Factory<BatchRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideBatchRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public BatchRemote get() {
    // The creator is resolved first and the module method runs second, so an error while getting
    // the RemoteCreator comes out of this call.
    return provideBatchRemote(module, remoteCreatorProvider.get());
  }

  public static DataSourceModule_ProvideBatchRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideBatchRemoteFactory(module, remoteCreatorProvider);
  }

  public static BatchRemote provideBatchRemote(DataSourceModule instance, RemoteCreator remoteCreator) {
    // Rejects a null BatchRemote with NullPointerException because the binding is non-nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideBatchRemote(remoteCreator));
  }
}
