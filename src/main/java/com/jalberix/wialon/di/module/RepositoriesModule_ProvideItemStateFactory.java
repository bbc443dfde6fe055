/*
 * Dagger factory for ItemStateRepository, built from twelve inputs: a periodic worker, session,
 * user-message, app-settings, item, batch and geofence sources, the event observable and an
 * analytics repository. The constructor stores the Providers untouched and resolves them only
 * inside get(), so building the factory never builds any of them. get() passes the resolved
 * objects to RepositoriesModule.provideItemState through the static helper, which rejects a null
 * result. Nothing is cached here, so each get() repeats the module call with freshly resolved
 * inputs.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.data.repository.session.SessionRemote;
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal;
import com.jalberix.wialon.data.updater.PeriodicWorker;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.domain.repository.ItemStateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideItemStateFactory implements Factory<ItemStateRepository> {
  /**
   * Module instance whose provideItemState does the actual construction; every get() call on this
   * factory shares it.
   */
  private final RepositoriesModule module;

  /**
   * Held as a Provider, not an instance, so the binding behind it decides whether each get() sees
   * a new worker or a shared one.
   */
  private final Provider<PeriodicWorker> periodicWorkerProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<UserMessagesLocal> userMessagesLocalProvider;

  private final Provider<SessionRemote> sessionRemoteProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  private final Provider<ItemLocal> itemLocalProvider;

  private final Provider<ItemRemote> itemRemoteProvider;

  private final Provider<BatchRemote> batchRemoteProvider;

  private final Provider<EventObservable> eventObservableProvider;

  private final Provider<GeoFenceLocal> geoFenceLocalProvider;

  private final Provider<GeoFenceRemote> geoFenceRemoteProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  /**
   * All twelve Providers have distinct types, so passing arguments in the wrong order fails to
   * compile instead of silently crossing them.
   */
  public RepositoriesModule_ProvideItemStateFactory(RepositoriesModule module, Provider<PeriodicWorker> periodicWorkerProvider, Provider<SessionLocal> sessionLocalProvider, Provider<UserMessagesLocal> userMessagesLocalProvider, Provider<SessionRemote> sessionRemoteProvider, Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<ItemLocal> itemLocalProvider, Provider<ItemRemote> itemRemoteProvider, Provider<BatchRemote> batchRemoteProvider, Provider<EventObservable> eventObservableProvider, Provider<GeoFenceLocal> geoFenceLocalProvider, Provider<GeoFenceRemote> geoFenceRemoteProvider, Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.module = module;
    this.periodicWorkerProvider = periodicWorkerProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.userMessagesLocalProvider = userMessagesLocalProvider;
    this.sessionRemoteProvider = sessionRemoteProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.itemLocalProvider = itemLocalProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.batchRemoteProvider = batchRemoteProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.geoFenceLocalProvider = geoFenceLocalProvider;
    this.geoFenceRemoteProvider = geoFenceRemoteProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public ItemStateRepository get() {
    // Arguments resolve in order, periodic worker first and analytics repository last; a Provider
    // that throws stops the call before the module method runs and before any later Provider is
    // touched.
    return provideItemState(module, periodicWorkerProvider.get(), sessionLocalProvider.get(), userMessagesLocalProvider.get(), sessionRemoteProvider.get(), appSettingsLocalProvider.get(), itemLocalProvider.get(), itemRemoteProvider.get(), batchRemoteProvider.get(), eventObservableProvider.get(), geoFenceLocalProvider.get(), geoFenceRemoteProvider.get(), analyticsRepositoryProvider.get());
  }

  /**
   * Equivalent to the constructor; the component can hold this factory and call get() whenever an
   * ItemStateRepository is requested.
   */
  public static RepositoriesModule_ProvideItemStateFactory create(RepositoriesModule module, Provider<PeriodicWorker> periodicWorkerProvider, Provider<SessionLocal> sessionLocalProvider, Provider<UserMessagesLocal> userMessagesLocalProvider, Provider<SessionRemote> sessionRemoteProvider, Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<ItemLocal> itemLocalProvider, Provider<ItemRemote> itemRemoteProvider, Provider<BatchRemote> batchRemoteProvider, Provider<EventObservable> eventObservableProvider, Provider<GeoFenceLocal> geoFenceLocalProvider, Provider<GeoFenceRemote> geoFenceRemoteProvider, Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new RepositoriesModule_ProvideItemStateFactory(module, periodicWorkerProvider, sessionLocalProvider, userMessagesLocalProvider, sessionRemoteProvider, appSettingsLocalProvider, itemLocalProvider, itemRemoteProvider, batchRemoteProvider, eventObservableProvider, geoFenceLocalProvider, geoFenceRemoteProvider, analyticsRepositoryProvider);
  }

  /**
   * Lets callers with concrete objects build the repository directly; checkNotNullFromProvides
   * throws NullPointerException if the module method returns null, so get() never yields null.
   */
  public static ItemStateRepository provideItemState(RepositoriesModule instance, PeriodicWorker periodicWorker, SessionLocal sessionLocal, UserMessagesLocal userMessagesLocal, SessionRemote sessionRemote, AppSettingsLocal appSettingsLocal, ItemLocal itemLocal, ItemRemote itemRemote, BatchRemote batchRemote, EventObservable eventObservable, GeoFenceLocal geoFenceLocal, GeoFenceRemote geoFenceRemote, AnalyticsRepository analyticsRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideItemState(periodicWorker, sessionLocal, userMessagesLocal, sessionRemote, appSettingsLocal, itemLocal, itemRemote, batchRemote, eventObservable, geoFenceLocal, geoFenceRemote, analyticsRepository));
  }
}
