/*
 * Creates a NotificationRemote by passing a RemoteCreator to
 * DataSourceModule.provideNotificationRemote; DataSourceModule_ProvideRemoteCreatorFactory in this
 * package can supply that RemoteCreator.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.notification.NotificationRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideNotificationRemoteFactory implements Factory<NotificationRemote> {
  private final DataSourceModule module;

  /**
   * Resolved lazily: the constructor only stores it, and a RemoteCreator is requested on each
   * get() call.
   */
  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideNotificationRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public NotificationRemote get() {
    return provideNotificationRemote(module, remoteCreatorProvider.get());
  }

  public static DataSourceModule_ProvideNotificationRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideNotificationRemoteFactory(module, remoteCreatorProvider);
  }

  /**
   * A null from the module method is not handed to the caller; checkNotNullFromProvides rejects it
   * with a NullPointerException.
   */
  public static NotificationRemote provideNotificationRemote(DataSourceModule instance, RemoteCreator remoteCreator) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationRemote(remoteCreator));
  }
}
