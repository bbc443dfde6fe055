/*
 * Supplies ItemLocal to Dagger by handing a LocalCreator from its provider to
 * DataSourceModule.provideItemLocal. The factory only holds references, so each get builds through
 * the module again.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideItemLocalFactory implements Factory<ItemLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideItemLocalFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public ItemLocal get() {
    // Resolves the creator first and then delegates to the static method, which shares the null
    // check with direct callers.
    return provideItemLocal(module, localCreatorProvider.get());
  }

  public static DataSourceModule_ProvideItemLocalFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideItemLocalFactory(module, localCreatorProvider);
  }

  public static ItemLocal provideItemLocal(DataSourceModule instance, LocalCreator localCreator) {
    // A null ItemLocal from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideItemLocal(localCreator));
  }
}
