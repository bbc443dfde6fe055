/*
 * Performs field injection for SetActiveAccount. It assigns an AccountRepository to the instance's
 * accountRepository field, either from the held provider through injectMembers or from a value
 * passed to the static injectAccountRepository.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetActiveAccount_MembersInjector implements MembersInjector<SetActiveAccount> {
  /**
   * Asked for a repository on every injectMembers call.
   */
  private final Provider<AccountRepository> accountRepositoryProvider;

  public SetActiveAccount_MembersInjector(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  /**
   * Static entry point equivalent to calling the constructor with the same provider.
   */
  public static MembersInjector<SetActiveAccount> create(Provider<AccountRepository> accountRepositoryProvider) {
    return new SetActiveAccount_MembersInjector(accountRepositoryProvider);
  }

  @Override
  public void injectMembers(SetActiveAccount instance) {
    // Fills an existing instance, and a second call simply replaces the field with the provider's
    // newer value.
    injectAccountRepository(instance, accountRepositoryProvider.get());
  }

  public static void injectAccountRepository(SetActiveAccount instance, AccountRepository accountRepository) {
    // Java can assign this field directly because a Kotlin lateinit property exposes its backing
    // field with the setter's visibility, public here.
    instance.accountRepository = accountRepository;
  }
}
