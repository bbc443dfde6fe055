/*
 * Assembles a BatchRepository from eleven inputs. One of them is an AnalyticsRepository, the type
 * RepositoriesModule_ProvideAnalyticsRepositoryFactory supplies, so building a batch repository
 * also needs an analytics repository to be resolvable. get() pulls every input from its provider
 * in constructor order and hands them to RepositoriesModule.provideBatchRepository, returning its
 * non-null result. Nothing is stored between calls, so every get() repeats the full resolution and
 * module call.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.notification.NotificationRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.data.repository.session.SessionRemote;
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.domain.repository.BatchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideBatchRepositoryFactory implements Factory<BatchRepository> {
  private final RepositoriesModule module;

  private final Provider<BatchRemote> batchRemoteProvider;

  private final Provider<ItemLocal> itemLocalProvider;

  private final Provider<ItemRemote> itemRemoteProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  private final Provider<SessionRemote> sessionRemoteProvider;

  private final Provider<UserMessagesLocal> userMessagesLocalProvider;

  private final Provider<NotificationRemote> notificationRemoteProvider;

  private final Provider<GeoFenceLocal> geoFenceLocalProvider;

  private final Provider<EventObservable> eventObservableProvider;

  /**
   * Read last in get(), so an analytics repository is only requested after the ten other inputs
   * have been resolved without error.
   */
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  /**
   * The constructor, create and the static provide method share one twelve-slot parameter sequence
   * starting with the module. Keeping the three in step is what lets get() pass values by
   * position.
   */
  public RepositoriesModule_ProvideBatchRepositoryFactory(RepositoriesModule module, Provider<BatchRemote> batchRemoteProvider, Provider<ItemLocal> itemLocalProvider, Provider<ItemRemote> itemRemoteProvider, Provider<SessionLocal> sessionLocalProvider, Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<SessionRemote> sessionRemoteProvider, Provider<UserMessagesLocal> userMessagesLocalProvider, Provider<NotificationRemote> notificationRemoteProvider, Provider<GeoFenceLocal> geoFenceLocalProvider, Provider<EventObservable> eventObservableProvider, Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.module = module;
    this.batchRemoteProvider = batchRemoteProvider;
    this.itemLocalProvider = itemLocalProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.sessionRemoteProvider = sessionRemoteProvider;
    this.userMessagesLocalProvider = userMessagesLocalProvider;
    this.notificationRemoteProvider = notificationRemoteProvider;
    this.geoFenceLocalProvider = geoFenceLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  /**
   * Failure path example: if notificationRemoteProvider.get() throws, the batch, both item, both
   * session, settings and user-messages inputs have already been resolved. The geofence store,
   * event observable and analytics repository are never requested.
   */
  @Override
  public BatchRepository get() {
    return provideBatchRepository(module, batchRemoteProvider.get(), itemLocalProvider.get(), itemRemoteProvider.get(), sessionLocalProvider.get(), appSettingsLocalProvider.get(), sessionRemoteProvider.get(), userMessagesLocalProvider.get(), notificationRemoteProvider.get(), geoFenceLocalProvider.get(), eventObservableProvider.get(), analyticsRepositoryProvider.get());
  }

  /**
   * Only wraps the constructor and resolves nothing.
   */
  public static RepositoriesModule_ProvideBatchRepositoryFactory create(RepositoriesModule module, Provider<BatchRemote> batchRemoteProvider, Provider<ItemLocal> itemLocalProvider, Provider<ItemRemote> itemRemoteProvider, Provider<SessionLocal> sessionLocalProvider, Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<SessionRemote> sessionRemoteProvider, Provider<UserMessagesLocal> userMessagesLocalProvider, Provider<NotificationRemote> notificationRemoteProvider, Provider<GeoFenceLocal> geoFenceLocalProvider, Provider<EventObservable> eventObservableProvider, Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new RepositoriesModule_ProvideBatchRepositoryFactory(module, batchRemoteProvider, itemLocalProvider, itemRemoteProvider, sessionLocalProvider, appSettingsLocalProvider, sessionRemoteProvider, userMessagesLocalProvider, notificationRemoteProvider, geoFenceLocalProvider, eventObservableProvider, analyticsRepositoryProvider);
  }

  /**
   * Lets code that already holds all eleven values build the repository directly. The module
   * method's result goes through checkNotNullFromProvides, so a null becomes a
   * NullPointerException rather than an injected null.
   */
  public static BatchRepository provideBatchRepository(RepositoriesModule instance, BatchRemote batchRemote, ItemLocal itemLocal, ItemRemote itemRemote, SessionLocal sessionLocal, AppSettingsLocal appSettingsLocal, SessionRemote sessionRemote, UserMessagesLocal userMessagesLocal, NotificationRemote notificationRemote, GeoFenceLocal geoFenceLocal, EventObservable eventObservable, AnalyticsRepository analyticsRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideBatchRepository(batchRemote, itemLocal, itemRemote, sessionLocal, appSettingsLocal, sessionRemote, userMessagesLocal, notificationRemote, geoFenceLocal, eventObservable, analyticsRepository));
  }
}
