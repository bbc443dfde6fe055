/*
 * Dagger factory for ReportsRepository, built from the reports remote and local sources, session
 * local, geofence remote, batch remote, item remote and the event observable. The seven Providers
 * stay unresolved until get(), which resolves each one and passes them to
 * RepositoriesModule.provideReportsRepository through the static helper. Nothing is cached, so
 * repeated get() calls repeat the module call.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.reports.ReportsLocal;
import com.jalberix.wialon.data.repository.reports.ReportsRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.ReportsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideReportsRepositoryFactory implements Factory<ReportsRepository> {
  private final RepositoriesModule module;

  private final Provider<ReportsRemote> reportsRemoteProvider;

  private final Provider<ReportsLocal> reportsLocalProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<GeoFenceRemote> geoFenceRemoteProvider;

  /**
   * Batch remote is requested as well, and the module method receives it alongside the geofence
   * and item remotes.
   */
  private final Provider<BatchRemote> batchRemoteProvider;

  private final Provider<ItemRemote> itemRemoteProvider;

  private final Provider<EventObservable> eventObservableProvider;

  /**
   * The constructor only stores the module and the Providers; all seven Providers have distinct
   * types, so a misordered argument is a compile error.
   */
  public RepositoriesModule_ProvideReportsRepositoryFactory(RepositoriesModule module, Provider<ReportsRemote> reportsRemoteProvider, Provider<ReportsLocal> reportsLocalProvider, Provider<SessionLocal> sessionLocalProvider, Provider<GeoFenceRemote> geoFenceRemoteProvider, Provider<BatchRemote> batchRemoteProvider, Provider<ItemRemote> itemRemoteProvider, Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.reportsRemoteProvider = reportsRemoteProvider;
    this.reportsLocalProvider = reportsLocalProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.geoFenceRemoteProvider = geoFenceRemoteProvider;
    this.batchRemoteProvider = batchRemoteProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  @Override
  public ReportsRepository get() {
    // Resolution follows the argument list, reports remote first and event observable last; an
    // exception from any Provider stops the call before the module is reached.
    return provideReportsRepository(module, reportsRemoteProvider.get(), reportsLocalProvider.get(), sessionLocalProvider.get(), geoFenceRemoteProvider.get(), batchRemoteProvider.get(), itemRemoteProvider.get(), eventObservableProvider.get());
  }

  /**
   * Equivalent to the constructor.
   */
  public static RepositoriesModule_ProvideReportsRepositoryFactory create(RepositoriesModule module, Provider<ReportsRemote> reportsRemoteProvider, Provider<ReportsLocal> reportsLocalProvider, Provider<SessionLocal> sessionLocalProvider, Provider<GeoFenceRemote> geoFenceRemoteProvider, Provider<BatchRemote> batchRemoteProvider, Provider<ItemRemote> itemRemoteProvider, Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideReportsRepositoryFactory(module, reportsRemoteProvider, reportsLocalProvider, sessionLocalProvider, geoFenceRemoteProvider, batchRemoteProvider, itemRemoteProvider, eventObservableProvider);
  }

  /**
   * Entry point for callers that hold instances; a null from provideReportsRepository becomes a
   * NullPointerException, so the repository handed out is never null.
   */
  public static ReportsRepository provideReportsRepository(RepositoriesModule instance, ReportsRemote reportsRemote, ReportsLocal reportsLocal, SessionLocal sessionLocal, GeoFenceRemote geoFenceRemote, BatchRemote batchRemote, ItemRemote itemRemote, EventObservable eventObservable) {
    return Preconditions.checkNotNullFromProvides(instance.provideReportsRepository(reportsRemote, reportsLocal, sessionLocal, geoFenceRemote, batchRemote, itemRemote, eventObservable));
  }
}
