package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideappSettingsLocalFactory implements Factory<AppSettingsLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideappSettingsLocalFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public AppSettingsLocal get() {
    return provideappSettingsLocal(module, localCreatorProvider.get());
  }

  public static DataSourceModule_ProvideappSettingsLocalFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideappSettingsLocalFactory(module, localCreatorProvider);
  }

  public static AppSettingsLocal provideappSettingsLocal(DataSourceModule instance, LocalCreator localCreator) {
    return Preconditions.checkNotNullFromProvides(instance.provideappSettingsLocal(localCreator));
  }
}
