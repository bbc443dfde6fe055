/*
 * Creates an EventsRepository from five sources through
 * RepositoriesModule.provideEventsRepository: remote events, remote batch and item access, the
 * local item store and the local session. The factory holds the module and the five providers and
 * resolves them only when get() is called. It does so again on each call because no instance is
 * kept.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.events.EventsRemote;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.repository.EventsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideEventsRepositoryFactory implements Factory<EventsRepository> {
  private final RepositoriesModule module;

  private final Provider<EventsRemote> eventsRemoteProvider;

  /**
   * The batch factory also takes a Provider of BatchRemote, so both repositories draw on the same
   * kind of remote source. Whether they receive the same object depends on the provider passed in.
   */
  private final Provider<BatchRemote> batchRemoteProvider;

  private final Provider<ItemRemote> itemRemoteProvider;

  private final Provider<ItemLocal> itemLocalProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  public RepositoriesModule_ProvideEventsRepositoryFactory(RepositoriesModule module, Provider<EventsRemote> eventsRemoteProvider, Provider<BatchRemote> batchRemoteProvider, Provider<ItemRemote> itemRemoteProvider, Provider<ItemLocal> itemLocalProvider, Provider<SessionLocal> sessionLocalProvider) {
    this.module = module;
    this.eventsRemoteProvider = eventsRemoteProvider;
    this.batchRemoteProvider = batchRemoteProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.itemLocalProvider = itemLocalProvider;
    this.sessionLocalProvider = sessionLocalProvider;
  }

  /**
   * Providers are evaluated in argument order. If itemLocalProvider, the fourth, throws, only
   * sessionLocalProvider is left unresolved and the module method is not reached.
   */
  @Override
  public EventsRepository get() {
    return provideEventsRepository(module, eventsRemoteProvider.get(), batchRemoteProvider.get(), itemRemoteProvider.get(), itemLocalProvider.get(), sessionLocalProvider.get());
  }

  public static RepositoriesModule_ProvideEventsRepositoryFactory create(RepositoriesModule module, Provider<EventsRemote> eventsRemoteProvider, Provider<BatchRemote> batchRemoteProvider, Provider<ItemRemote> itemRemoteProvider, Provider<ItemLocal> itemLocalProvider, Provider<SessionLocal> sessionLocalProvider) {
    return new RepositoriesModule_ProvideEventsRepositoryFactory(module, eventsRemoteProvider, batchRemoteProvider, itemRemoteProvider, itemLocalProvider, sessionLocalProvider);
  }

  /**
   * Forwards already-resolved values. checkNotNullFromProvides throws NullPointerException if the
   * module returns null.
   */
  public static EventsRepository provideEventsRepository(RepositoriesModule instance, EventsRemote eventsRemote, BatchRemote batchRemote, ItemRemote itemRemote, ItemLocal itemLocal, SessionLocal sessionLocal) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventsRepository(eventsRemote, batchRemote, itemRemote, itemLocal, sessionLocal));
  }
}
