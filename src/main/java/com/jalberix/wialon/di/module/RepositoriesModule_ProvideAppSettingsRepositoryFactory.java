/*
 * Builds an AppSettingsRepository from a single AppSettingsLocal by delegating to
 * RepositoriesModule.provideAppSettingsRepository, with the local store looked up afresh from its
 * provider on every get().
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideAppSettingsRepositoryFactory implements Factory<AppSettingsRepository> {
  private final RepositoriesModule module;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  public RepositoriesModule_ProvideAppSettingsRepositoryFactory(RepositoriesModule module, Provider<AppSettingsLocal> appSettingsLocalProvider) {
    this.module = module;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
  }

  @Override
  public AppSettingsRepository get() {
    return provideAppSettingsRepository(module, appSettingsLocalProvider.get());
  }

  public static RepositoriesModule_ProvideAppSettingsRepositoryFactory create(RepositoriesModule module, Provider<AppSettingsLocal> appSettingsLocalProvider) {
    return new RepositoriesModule_ProvideAppSettingsRepositoryFactory(module, appSettingsLocalProvider);
  }

  /**
   * Usable without the factory when an AppSettingsLocal is already at hand.
   * checkNotNullFromProvides turns a null return from the module method into a
   * NullPointerException instead of passing it on.
   */
  public static AppSettingsRepository provideAppSettingsRepository(RepositoriesModule instance, AppSettingsLocal appSettingsLocal) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppSettingsRepository(appSettingsLocal));
  }
}
