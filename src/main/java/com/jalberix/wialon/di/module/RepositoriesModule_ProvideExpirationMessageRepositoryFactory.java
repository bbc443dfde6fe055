/*
 * Supplies an ExpirationInfoRepository, though the factory and module method use the expiration
 * message name. RepositoriesModule.provideExpirationMessageRepository builds it from the local
 * session, app settings, local and remote expiration sources and an event observable. Construction
 * captures the module and five providers without resolving them. get() resolves all five in order
 * and invokes the module method, repeating both steps on every call since nothing is cached.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.expiration.ExpirationLocal;
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.ExpirationInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideExpirationMessageRepositoryFactory implements Factory<ExpirationInfoRepository> {
  private final RepositoriesModule module;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  private final Provider<ExpirationLocal> expirationLocalProvider;

  private final Provider<ExpirationRemote> expirationRemoteProvider;

  /**
   * Resolved last, so the event observable is requested only after both expiration sources have
   * been obtained.
   */
  private final Provider<EventObservable> eventObservableProvider;

  /**
   * The constructor accepts nulls without checking. A null provider or module shows up later as a
   * NullPointerException inside get(), not here.
   */
  public RepositoriesModule_ProvideExpirationMessageRepositoryFactory(RepositoriesModule module, Provider<SessionLocal> sessionLocalProvider, Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<ExpirationLocal> expirationLocalProvider, Provider<ExpirationRemote> expirationRemoteProvider, Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.sessionLocalProvider = sessionLocalProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.expirationLocalProvider = expirationLocalProvider;
    this.expirationRemoteProvider = expirationRemoteProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  @Override
  public ExpirationInfoRepository get() {
    return provideExpirationMessageRepository(module, sessionLocalProvider.get(), appSettingsLocalProvider.get(), expirationLocalProvider.get(), expirationRemoteProvider.get(), eventObservableProvider.get());
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static RepositoriesModule_ProvideExpirationMessageRepositoryFactory create(RepositoriesModule module, Provider<SessionLocal> sessionLocalProvider, Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<ExpirationLocal> expirationLocalProvider, Provider<ExpirationRemote> expirationRemoteProvider, Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideExpirationMessageRepositoryFactory(module, sessionLocalProvider, appSettingsLocalProvider, expirationLocalProvider, expirationRemoteProvider, eventObservableProvider);
  }

  /**
   * Returns whatever the module builds, except that checkNotNullFromProvides converts a null
   * result into a NullPointerException.
   */
  public static ExpirationInfoRepository provideExpirationMessageRepository(RepositoriesModule instance, SessionLocal sessionLocal, AppSettingsLocal appSettingsLocal, ExpirationLocal expirationLocal, ExpirationRemote expirationRemote, EventObservable eventObservable) {
    return Preconditions.checkNotNullFromProvides(instance.provideExpirationMessageRepository(sessionLocal, appSettingsLocal, expirationLocal, expirationRemote, eventObservable));
  }
}
