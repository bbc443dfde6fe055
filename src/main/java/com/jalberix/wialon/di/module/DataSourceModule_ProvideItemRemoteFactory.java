/*
 * Supplies an ItemRemote by passing a RemoteCreator into DataSourceModule.provideItemRemote. The
 * RemoteCreator is pulled from its Provider only when get() runs, not when the factory is built.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideItemRemoteFactory implements Factory<ItemRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideItemRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public ItemRemote get() {
    return provideItemRemote(module, remoteCreatorProvider.get());
  }

  public static DataSourceModule_ProvideItemRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideItemRemoteFactory(module, remoteCreatorProvider);
  }

  /**
   * Code that already holds a RemoteCreator can call this without a factory instance. If the
   * module method returns null, checkNotNullFromProvides throws NullPointerException.
   */
  public static ItemRemote provideItemRemote(DataSourceModule instance, RemoteCreator remoteCreator) {
    return Preconditions.checkNotNullFromProvides(instance.provideItemRemote(remoteCreator));
  }
}
