/*
 * Dagger factory that builds an ItemRepository by calling
 * RepositoriesModule.provideItemRepository. The four dependencies are held as Providers and are
 * only resolved when get() runs, so constructing the factory creates nothing. Every get() resolves
 * them again and calls the module again, and this class keeps no instance between calls.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideItemRepositoryFactory implements Factory<ItemRepository> {
  private final RepositoriesModule module;

  private final Provider<ItemLocal> itemLocalProvider;

  private final Provider<ItemRemote> itemRemoteProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<EventObservable> eventObservableProvider;

  public RepositoriesModule_ProvideItemRepositoryFactory(RepositoriesModule module, Provider<ItemLocal> itemLocalProvider, Provider<ItemRemote> itemRemoteProvider, Provider<SessionLocal> sessionLocalProvider, Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.itemLocalProvider = itemLocalProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  @Override
  public ItemRepository get() {
    // Providers are called left to right: item local, item remote, session local, then event
    // observable; if one throws, the later ones and the module are never reached.
    return provideItemRepository(module, itemLocalProvider.get(), itemRemoteProvider.get(), sessionLocalProvider.get(), eventObservableProvider.get());
  }

  /**
   * Same effect as the constructor, so wiring code can build the factory without calling new.
   */
  public static RepositoriesModule_ProvideItemRepositoryFactory create(RepositoriesModule module, Provider<ItemLocal> itemLocalProvider, Provider<ItemRemote> itemRemoteProvider, Provider<SessionLocal> sessionLocalProvider, Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideItemRepositoryFactory(module, itemLocalProvider, itemRemoteProvider, sessionLocalProvider, eventObservableProvider);
  }

  /**
   * Static entry point for callers that already hold the instances and can skip the Providers; a
   * null from the module throws NullPointerException instead of reaching an injection target.
   */
  public static ItemRepository provideItemRepository(RepositoriesModule instance, ItemLocal itemLocal, ItemRemote itemRemote, SessionLocal sessionLocal, EventObservable eventObservable) {
    return Preconditions.checkNotNullFromProvides(instance.provideItemRepository(itemLocal, itemRemote, sessionLocal, eventObservable));
  }
}
