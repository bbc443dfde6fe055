/*
 * Provides a GisRepository via RepositoriesModule.provideGisRepository from a local and a remote
 * GIS source, the local session and an event observable. The four providers are stored at
 * construction and queried only in get(), in the order local, remote, session, observable. Every
 * request does a new lookup and module call.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.gis.GisLocal;
import com.jalberix.wialon.data.repository.gis.GisRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.GisRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideGisRepositoryFactory implements Factory<GisRepository> {
  private final RepositoriesModule module;

  private final Provider<GisLocal> gisLocalProvider;

  private final Provider<GisRemote> gisRemoteProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<EventObservable> eventObservableProvider;

  public RepositoriesModule_ProvideGisRepositoryFactory(RepositoriesModule module, Provider<GisLocal> gisLocalProvider, Provider<GisRemote> gisRemoteProvider, Provider<SessionLocal> sessionLocalProvider, Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.gisLocalProvider = gisLocalProvider;
    this.gisRemoteProvider = gisRemoteProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  /**
   * No result is cached on this factory, so two get() calls make two module calls. An exception
   * from gisLocalProvider stops the other three lookups.
   */
  @Override
  public GisRepository get() {
    return provideGisRepository(module, gisLocalProvider.get(), gisRemoteProvider.get(), sessionLocalProvider.get(), eventObservableProvider.get());
  }

  public static RepositoriesModule_ProvideGisRepositoryFactory create(RepositoriesModule module, Provider<GisLocal> gisLocalProvider, Provider<GisRemote> gisRemoteProvider, Provider<SessionLocal> sessionLocalProvider, Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideGisRepositoryFactory(module, gisLocalProvider, gisRemoteProvider, sessionLocalProvider, eventObservableProvider);
  }

  /**
   * Returns the module's repository unchanged unless it is null, which checkNotNullFromProvides
   * turns into a NullPointerException.
   */
  public static GisRepository provideGisRepository(RepositoriesModule instance, GisLocal gisLocal, GisRemote gisRemote, SessionLocal sessionLocal, EventObservable eventObservable) {
    return Preconditions.checkNotNullFromProvides(instance.provideGisRepository(gisLocal, gisRemote, sessionLocal, eventObservable));
  }
}
