/*
 * Yields a MigrationLocal from DataSourceModule.provideMigrationLocal, with the LocalCreator taken
 * from an injected Provider at lookup time.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.migration.MigrationLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideMigrationLocalFactory implements Factory<MigrationLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideMigrationLocalFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public MigrationLocal get() {
    // Every get() builds anew because the factory stores no MigrationLocal. Any sharing of one
    // instance has to come from whoever wraps this factory.
    return provideMigrationLocal(module, localCreatorProvider.get());
  }

  public static DataSourceModule_ProvideMigrationLocalFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideMigrationLocalFactory(module, localCreatorProvider);
  }

  public static MigrationLocal provideMigrationLocal(DataSourceModule instance, LocalCreator localCreator) {
    // If the module method returns null, checkNotNullFromProvides throws NullPointerException, so
    // callers never receive a null MigrationLocal.
    return Preconditions.checkNotNullFromProvides(instance.provideMigrationLocal(localCreator));
  }
}
