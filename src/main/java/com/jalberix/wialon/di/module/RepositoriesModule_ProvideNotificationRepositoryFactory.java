/*
 * Dagger factory for NotificationRepository, fed by six Providers: notification remote and local,
 * item remote, session local, app settings local and the event observable. They stay unresolved
 * until get(), which resolves all six and hands them to
 * RepositoriesModule.provideNotificationRepository through the static helper. No instance is
 * cached here, so each get() asks the module again.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.notification.NotificationLocal;
import com.jalberix.wialon.data.repository.notification.NotificationRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideNotificationRepositoryFactory implements Factory<NotificationRepository> {
  private final RepositoriesModule module;

  private final Provider<NotificationRemote> notificationRemoteProvider;

  /**
   * Item remote is also requested by the item, item state and reports factories; whether they all
   * get the same instance depends on the scope of its binding.
   */
  private final Provider<ItemRemote> itemRemoteProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  private final Provider<NotificationLocal> notificationLocalProvider;

  private final Provider<EventObservable> eventObservableProvider;

  /**
   * Only stores references; constructing this factory never resolves a dependency.
   */
  public RepositoriesModule_ProvideNotificationRepositoryFactory(RepositoriesModule module, Provider<NotificationRemote> notificationRemoteProvider, Provider<ItemRemote> itemRemoteProvider, Provider<SessionLocal> sessionLocalProvider, Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<NotificationLocal> notificationLocalProvider, Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.notificationRemoteProvider = notificationRemoteProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.notificationLocalProvider = notificationLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  @Override
  public NotificationRepository get() {
    // Arguments resolve left to right in the module's parameter order: notification remote, item
    // remote, session local, app settings local, notification local, then event observable.
    return provideNotificationRepository(module, notificationRemoteProvider.get(), itemRemoteProvider.get(), sessionLocalProvider.get(), appSettingsLocalProvider.get(), notificationLocalProvider.get(), eventObservableProvider.get());
  }

  /**
   * Mirrors the constructor, so the component can create the factory without calling new.
   */
  public static RepositoriesModule_ProvideNotificationRepositoryFactory create(RepositoriesModule module, Provider<NotificationRemote> notificationRemoteProvider, Provider<ItemRemote> itemRemoteProvider, Provider<SessionLocal> sessionLocalProvider, Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<NotificationLocal> notificationLocalProvider, Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideNotificationRepositoryFactory(module, notificationRemoteProvider, itemRemoteProvider, sessionLocalProvider, appSettingsLocalProvider, notificationLocalProvider, eventObservableProvider);
  }

  /**
   * Usable without Providers when the six objects already exist; the module's result is
   * null-checked, and a null throws NullPointerException before it reaches any caller.
   */
  public static NotificationRepository provideNotificationRepository(RepositoriesModule instance, NotificationRemote notificationRemote, ItemRemote itemRemote, SessionLocal sessionLocal, AppSettingsLocal appSettingsLocal, NotificationLocal notificationLocal, EventObservable eventObservable) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationRepository(notificationRemote, itemRemote, sessionLocal, appSettingsLocal, notificationLocal, eventObservable));
  }
}
