/*
 * Builds a HistoryRepository through RepositoriesModule.provideHistoryRepository from remote
 * events and history sources, the local item store, the local session and app settings. It stores
 * the module and five providers. Each get() resolves them in that order before calling the module
 * method, and no instance is kept between calls.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.events.EventsRemote;
import com.jalberix.wialon.data.repository.history.HistoryRemote;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.repository.HistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideHistoryRepositoryFactory implements Factory<HistoryRepository> {
  private final RepositoriesModule module;

  /**
   * The events factory also consumes EventsRemote, so history and events repositories draw on the
   * same kind of remote source. Whether they share one object is up to the provider supplied.
   */
  private final Provider<EventsRemote> eventsRemoteProvider;

  private final Provider<HistoryRemote> historyRemoteProvider;

  private final Provider<ItemLocal> itemLocalProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  public RepositoriesModule_ProvideHistoryRepositoryFactory(RepositoriesModule module, Provider<EventsRemote> eventsRemoteProvider, Provider<HistoryRemote> historyRemoteProvider, Provider<ItemLocal> itemLocalProvider, Provider<SessionLocal> sessionLocalProvider, Provider<AppSettingsLocal> appSettingsLocalProvider) {
    this.module = module;
    this.eventsRemoteProvider = eventsRemoteProvider;
    this.historyRemoteProvider = historyRemoteProvider;
    this.itemLocalProvider = itemLocalProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
  }

  /**
   * The five providers are read in order, so a failure in sessionLocalProvider leaves only
   * appSettingsLocalProvider unasked. The module method is then never called.
   */
  @Override
  public HistoryRepository get() {
    return provideHistoryRepository(module, eventsRemoteProvider.get(), historyRemoteProvider.get(), itemLocalProvider.get(), sessionLocalProvider.get(), appSettingsLocalProvider.get());
  }

  /**
   * Only wraps the constructor; no dependency is touched until get().
   */
  public static RepositoriesModule_ProvideHistoryRepositoryFactory create(RepositoriesModule module, Provider<EventsRemote> eventsRemoteProvider, Provider<HistoryRemote> historyRemoteProvider, Provider<ItemLocal> itemLocalProvider, Provider<SessionLocal> sessionLocalProvider, Provider<AppSettingsLocal> appSettingsLocalProvider) {
    return new RepositoriesModule_ProvideHistoryRepositoryFactory(module, eventsRemoteProvider, historyRemoteProvider, itemLocalProvider, sessionLocalProvider, appSettingsLocalProvider);
  }

  /**
   * A null from the module raises NullPointerException here rather than reaching an injection
   * site.
   */
  public static HistoryRepository provideHistoryRepository(RepositoriesModule instance, EventsRemote eventsRemote, HistoryRemote historyRemote, ItemLocal itemLocal, SessionLocal sessionLocal, AppSettingsLocal appSettingsLocal) {
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryRepository(eventsRemote, historyRemote, itemLocal, sessionLocal, appSettingsLocal));
  }
}
