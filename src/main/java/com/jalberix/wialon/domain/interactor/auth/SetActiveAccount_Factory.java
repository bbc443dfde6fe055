/*
 * Builds SetActiveAccount for dependency injection. get creates an instance with the no-argument
 * constructor, then fills its accountRepository field through SetActiveAccount_MembersInjector,
 * using the provider held since construction.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetActiveAccount_Factory implements Factory<SetActiveAccount> {
  /**
   * Consulted once per get call, so each instance receives whatever the provider returns at that
   * moment.
   */
  private final Provider<AccountRepository> accountRepositoryProvider;

  public SetActiveAccount_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public SetActiveAccount get() {
    SetActiveAccount instance = newInstance();
    // The field is set before the instance is returned, so instances from get never reach run with
    // accountRepository unset.
    SetActiveAccount_MembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    return instance;
  }

  /**
   * Static entry point equivalent to calling the constructor with the same provider.
   */
  public static SetActiveAccount_Factory create(Provider<AccountRepository> accountRepositoryProvider) {
    return new SetActiveAccount_Factory(accountRepositoryProvider);
  }

  /**
   * Returns an instance whose accountRepository is still unassigned. The caller must inject it
   * before running.
   */
  public static SetActiveAccount newInstance() {
    return new SetActiveAccount();
  }
}
