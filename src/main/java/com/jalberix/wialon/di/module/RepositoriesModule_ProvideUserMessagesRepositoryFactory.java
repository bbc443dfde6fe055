/*
 * Dagger factory that builds a UserMessagesRepository from UserMessagesLocal and the event
 * observable through RepositoriesModule.provideUserMessagesRepository. The Providers are stored at
 * construction and resolved on every get(), with a new module call each time.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.UserMessagesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideUserMessagesRepositoryFactory implements Factory<UserMessagesRepository> {
  private final RepositoriesModule module;

  /**
   * The item state factory also requests UserMessagesLocal; whether the two share one instance
   * depends on the scope of its binding.
   */
  private final Provider<UserMessagesLocal> userMessagesLocalProvider;

  private final Provider<EventObservable> eventObservableProvider;

  public RepositoriesModule_ProvideUserMessagesRepositoryFactory(RepositoriesModule module, Provider<UserMessagesLocal> userMessagesLocalProvider, Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.userMessagesLocalProvider = userMessagesLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  @Override
  public UserMessagesRepository get() {
    // User messages local resolves before the event observable.
    return provideUserMessagesRepository(module, userMessagesLocalProvider.get(), eventObservableProvider.get());
  }

  /**
   * Mirrors the constructor.
   */
  public static RepositoriesModule_ProvideUserMessagesRepositoryFactory create(RepositoriesModule module, Provider<UserMessagesLocal> userMessagesLocalProvider, Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideUserMessagesRepositoryFactory(module, userMessagesLocalProvider, eventObservableProvider);
  }

  /**
   * Direct path for callers with instances; a null repository from the module throws
   * NullPointerException.
   */
  public static UserMessagesRepository provideUserMessagesRepository(RepositoriesModule instance, UserMessagesLocal userMessagesLocal, EventObservable eventObservable) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserMessagesRepository(userMessagesLocal, eventObservable));
  }
}
