/*
 * Produces EventsRemote for injection. get fetches a RemoteCreator and hands it to the static
 * provideEventsRemote, which calls the module and checks the result. The module and the provider
 * are fixed at construction.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.events.EventsRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideEventsRemoteFactory implements Factory<EventsRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideEventsRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public EventsRemote get() {
    // The creator is resolved on every call, so an upstream scoped provider decides whether
    // creators are shared.
    return provideEventsRemote(module, remoteCreatorProvider.get());
  }

  public static DataSourceModule_ProvideEventsRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideEventsRemoteFactory(module, remoteCreatorProvider);
  }

  public static EventsRemote provideEventsRemote(DataSourceModule instance, RemoteCreator remoteCreator) {
    // A null EventsRemote fails at once with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEventsRemote(remoteCreator));
  }
}
