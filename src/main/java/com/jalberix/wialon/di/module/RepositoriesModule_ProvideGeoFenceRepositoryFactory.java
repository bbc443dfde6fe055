/*
 * Makes a GeoFenceRepository by resolving a SessionLocal, an EventObservable, a GeoFenceRemote and
 * a GeoFenceLocal and passing them to RepositoriesModule.provideGeoFenceRepository. Dependencies
 * are looked up only inside get(), once per call. The factory keeps no built repository, so each
 * call returns whatever the module method produces from a fresh set of lookups.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.GeoFenceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideGeoFenceRepositoryFactory implements Factory<GeoFenceRepository> {
  private final RepositoriesModule module;

  private final Provider<SessionLocal> sessionLocalProvider;

  /**
   * The observable sits second in the argument order, ahead of both geofence sources, so it is
   * resolved before them.
   */
  private final Provider<EventObservable> eventObservableProvider;

  private final Provider<GeoFenceRemote> geoFenceRemoteProvider;

  private final Provider<GeoFenceLocal> geoFenceLocalProvider;

  public RepositoriesModule_ProvideGeoFenceRepositoryFactory(RepositoriesModule module, Provider<SessionLocal> sessionLocalProvider, Provider<EventObservable> eventObservableProvider, Provider<GeoFenceRemote> geoFenceRemoteProvider, Provider<GeoFenceLocal> geoFenceLocalProvider) {
    this.module = module;
    this.sessionLocalProvider = sessionLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.geoFenceRemoteProvider = geoFenceRemoteProvider;
    this.geoFenceLocalProvider = geoFenceLocalProvider;
  }

  /**
   * If geoFenceRemoteProvider throws, the session store and observable have already been resolved
   * but the local geofence store has not, and no repository is built.
   */
  @Override
  public GeoFenceRepository get() {
    return provideGeoFenceRepository(module, sessionLocalProvider.get(), eventObservableProvider.get(), geoFenceRemoteProvider.get(), geoFenceLocalProvider.get());
  }

  public static RepositoriesModule_ProvideGeoFenceRepositoryFactory create(RepositoriesModule module, Provider<SessionLocal> sessionLocalProvider, Provider<EventObservable> eventObservableProvider, Provider<GeoFenceRemote> geoFenceRemoteProvider, Provider<GeoFenceLocal> geoFenceLocalProvider) {
    return new RepositoriesModule_ProvideGeoFenceRepositoryFactory(module, sessionLocalProvider, eventObservableProvider, geoFenceRemoteProvider, geoFenceLocalProvider);
  }

  /**
   * Static path for callers with values already in hand. A null from the module ends in a
   * NullPointerException.
   */
  public static GeoFenceRepository provideGeoFenceRepository(RepositoriesModule instance, SessionLocal sessionLocal, EventObservable eventObservable, GeoFenceRemote geoFenceRemote, GeoFenceLocal geoFenceLocal) {
    return Preconditions.checkNotNullFromProvides(instance.provideGeoFenceRepository(sessionLocal, eventObservable, geoFenceRemote, geoFenceLocal));
  }
}
