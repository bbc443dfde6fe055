/*
 * Dagger factory for CommandRemote that passes a RemoteCreator from its provider into
 * DataSourceModule.provideCommandsRemote. The plural in the class and method names does not change
 * the bound type, which stays CommandRemote.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.command.CommandRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideCommandsRemoteFactory implements Factory<CommandRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideCommandsRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public CommandRemote get() {
    // Each call asks the provider again and builds through the module, and this object caches no
    // value.
    return provideCommandsRemote(module, remoteCreatorProvider.get());
  }

  public static DataSourceModule_ProvideCommandsRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideCommandsRemoteFactory(module, remoteCreatorProvider);
  }

  public static CommandRemote provideCommandsRemote(DataSourceModule instance, RemoteCreator remoteCreator) {
    // A null from the module method becomes a NullPointerException before anything is returned.
    return Preconditions.checkNotNullFromProvides(instance.provideCommandsRemote(remoteCreator));
  }
}
