/*
 * Dagger factory that supplies GisLocal by passing a LocalCreator from its provider into
 * DataSourceModule.provideAddressCache. The factory caches nothing, so get builds through the
 * module on every call.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.gis.GisLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideAddressCacheFactory implements Factory<GisLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideAddressCacheFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public GisLocal get() {
    // The creator is fetched on each call, so whether all GisLocal builds share one creator
    // depends on how that provider is scoped.
    return provideAddressCache(module, localCreatorProvider.get());
  }

  public static DataSourceModule_ProvideAddressCacheFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideAddressCacheFactory(module, localCreatorProvider);
  }

  public static GisLocal provideAddressCache(DataSourceModule instance, LocalCreator localCreator) {
    // A null from the module becomes a NullPointerException here instead of reaching an injection
    // site.
    return Preconditions.checkNotNullFromProvides(instance.provideAddressCache(localCreator));
  }
}
