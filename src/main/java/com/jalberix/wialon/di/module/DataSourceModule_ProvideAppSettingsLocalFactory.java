/*
 * Creates AppSettingsLocal for Dagger. get pulls a LocalCreator from the provider and hands it,
 * together with the stored module, to the static provideAppSettingsLocal. The factory keeps no
 * instance, so @Singleton caching has to happen in a provider around it.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideAppSettingsLocalFactory implements Factory<AppSettingsLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideAppSettingsLocalFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public AppSettingsLocal get() {
    // No result is stored, so every call reaches makeAppSettingsLocal again unless a caching
    // provider wraps this factory.
    return provideAppSettingsLocal(module, localCreatorProvider.get());
  }

  public static DataSourceModule_ProvideAppSettingsLocalFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideAppSettingsLocalFactory(module, localCreatorProvider);
  }

  public static AppSettingsLocal provideAppSettingsLocal(DataSourceModule instance, LocalCreator localCreator) {
    // Callers can use this static form to build the value from an explicit module and creator, and
    // a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAppSettingsLocal(localCreator));
  }
}
