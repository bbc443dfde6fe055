/*
 * Dagger factory that yields an AccountRepository by calling
 * ActivityModule.provideAccountRepository with a MainActivity taken from a provider. Construction
 * and create only store the module and the provider, and no work runs until get is called.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.domain.repository.AccountRepository;
import com.jalberix.wialon.presentation.MainActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideAccountRepositoryFactory implements Factory<AccountRepository> {
  private final ActivityModule module;

  private final Provider<MainActivity> mainActivityProvider;

  public ActivityModule_ProvideAccountRepositoryFactory(ActivityModule module, Provider<MainActivity> mainActivityProvider) {
    this.module = module;
    this.mainActivityProvider = mainActivityProvider;
  }

  @Override
  public AccountRepository get() {
    // The activity is fetched from the provider at call time, not when the factory is built. The
    // repository is built again on every get because this object keeps no result.
    return provideAccountRepository(module, mainActivityProvider.get());
  }

  public static ActivityModule_ProvideAccountRepositoryFactory create(ActivityModule module, Provider<MainActivity> mainActivityProvider) {
    return new ActivityModule_ProvideAccountRepositoryFactory(module, mainActivityProvider);
  }

  public static AccountRepository provideAccountRepository(ActivityModule instance, MainActivity mainActivity) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null,
    // because this binding is not nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountRepository(mainActivity));
  }
}
