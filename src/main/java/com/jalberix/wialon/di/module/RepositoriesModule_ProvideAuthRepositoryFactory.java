/*
 * Produces a SessionRepository, though the factory and module method carry the auth name. It is
 * built from ten collaborators: session, item, geofence and GIS stores, app settings, reports, an
 * event observable, and remote session, item and geofence sources. Construction only records the
 * module and the ten providers. get() resolves all of them in the order the module method expects
 * and passes them to RepositoriesModule.provideAuthRepository. No instance is cached here, so each
 * get() resolves every dependency and calls the module method again. Any sharing of instances
 * depends on the providers passed in or on the module method.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote;
import com.jalberix.wialon.data.repository.gis.GisLocal;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.reports.ReportsLocal;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.data.repository.session.SessionRemote;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideAuthRepositoryFactory implements Factory<SessionRepository> {
  private final RepositoriesModule module;

  /**
   * Each provider field is final and only read inside get(). The constructor never calls them, so
   * wiring this factory does not require any of the ten dependencies to be obtainable yet.
   */
  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<SessionRemote> sessionRemoteProvider;

  private final Provider<ItemRemote> itemRemoteProvider;

  private final Provider<ItemLocal> itemLocalProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  private final Provider<GisLocal> gisLocalProvider;

  private final Provider<GeoFenceLocal> geoFenceLocalProvider;

  private final Provider<ReportsLocal> reportsLocalProvider;

  private final Provider<EventObservable> eventObservableProvider;

  private final Provider<GeoFenceRemote> geoFenceRemoteProvider;

  public RepositoriesModule_ProvideAuthRepositoryFactory(RepositoriesModule module, Provider<SessionLocal> sessionLocalProvider, Provider<SessionRemote> sessionRemoteProvider, Provider<ItemRemote> itemRemoteProvider, Provider<ItemLocal> itemLocalProvider, Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<GisLocal> gisLocalProvider, Provider<GeoFenceLocal> geoFenceLocalProvider, Provider<ReportsLocal> reportsLocalProvider, Provider<EventObservable> eventObservableProvider, Provider<GeoFenceRemote> geoFenceRemoteProvider) {
    this.module = module;
    this.sessionLocalProvider = sessionLocalProvider;
    this.sessionRemoteProvider = sessionRemoteProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.itemLocalProvider = itemLocalProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.gisLocalProvider = gisLocalProvider;
    this.geoFenceLocalProvider = geoFenceLocalProvider;
    this.reportsLocalProvider = reportsLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.geoFenceRemoteProvider = geoFenceRemoteProvider;
  }

  /**
   * Arguments are evaluated in order, and the ten providers are resolved left to right. If
   * itemRemoteProvider, the third, throws, the later seven are never asked and the module method
   * never runs.
   */
  @Override
  public SessionRepository get() {
    return provideAuthRepository(module, sessionLocalProvider.get(), sessionRemoteProvider.get(), itemRemoteProvider.get(), itemLocalProvider.get(), appSettingsLocalProvider.get(), gisLocalProvider.get(), geoFenceLocalProvider.get(), reportsLocalProvider.get(), eventObservableProvider.get(), geoFenceRemoteProvider.get());
  }

  /**
   * Same as the constructor. The factory holds nothing beyond the stored module and providers.
   */
  public static RepositoriesModule_ProvideAuthRepositoryFactory create(RepositoriesModule module, Provider<SessionLocal> sessionLocalProvider, Provider<SessionRemote> sessionRemoteProvider, Provider<ItemRemote> itemRemoteProvider, Provider<ItemLocal> itemLocalProvider, Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<GisLocal> gisLocalProvider, Provider<GeoFenceLocal> geoFenceLocalProvider, Provider<ReportsLocal> reportsLocalProvider, Provider<EventObservable> eventObservableProvider, Provider<GeoFenceRemote> geoFenceRemoteProvider) {
    return new RepositoriesModule_ProvideAuthRepositoryFactory(module, sessionLocalProvider, sessionRemoteProvider, itemRemoteProvider, itemLocalProvider, appSettingsLocalProvider, gisLocalProvider, geoFenceLocalProvider, reportsLocalProvider, eventObservableProvider, geoFenceRemoteProvider);
  }

  /**
   * Static entry point for callers that already hold resolved values. It forwards the ten
   * arguments unchanged to the module. checkNotNullFromProvides rejects a null result by throwing
   * NullPointerException.
   */
  public static SessionRepository provideAuthRepository(RepositoriesModule instance, SessionLocal sessionLocal, SessionRemote sessionRemote, ItemRemote itemRemote, ItemLocal itemLocal, AppSettingsLocal appSettingsLocal, GisLocal gisLocal, GeoFenceLocal geoFenceLocal, ReportsLocal reportsLocal, EventObservable eventObservable, GeoFenceRemote geoFenceRemote) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthRepository(sessionLocal, sessionRemote, itemRemote, itemLocal, appSettingsLocal, gisLocal, geoFenceLocal, reportsLocal, eventObservable, geoFenceRemote));
  }
}
