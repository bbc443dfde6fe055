/*
 * Supplies ExpirationLocal by combining the held DataSourceModule with a LocalCreator from a
 * provider and calling provideExpirationLocal. Apart from those two references, the factory holds
 * no state.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.expiration.ExpirationLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideExpirationLocalFactory implements Factory<ExpirationLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideExpirationLocalFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public ExpirationLocal get() {
    // Nothing is memoized here, so a @Singleton binding depends on a caching provider around this
    // factory to keep one instance.
    return provideExpirationLocal(module, localCreatorProvider.get());
  }

  public static DataSourceModule_ProvideExpirationLocalFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideExpirationLocalFactory(module, localCreatorProvider);
  }

  public static ExpirationLocal provideExpirationLocal(DataSourceModule instance, LocalCreator localCreator) {
    // Static entry point for direct use, and it throws NullPointerException when the module
    // returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideExpirationLocal(localCreator));
  }
}
