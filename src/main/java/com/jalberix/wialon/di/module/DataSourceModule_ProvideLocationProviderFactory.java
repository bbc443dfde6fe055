/*
 * Produces a LocationProvider by feeding a LocalCreator into
 * DataSourceModule.provideLocationProvider; the Context-based LocalCreator factory in this package
 * can supply that LocalCreator.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.location.LocationProvider;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideLocationProviderFactory implements Factory<LocationProvider> {
  private final DataSourceModule module;

  /**
   * Held unresolved; nothing is built from it until get() is called.
   */
  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideLocationProviderFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public LocationProvider get() {
    // Java evaluates arguments first, so the Provider call runs before the module method. A
    // failure while building the LocalCreator therefore surfaces before provideLocationProvider is
    // reached.
    return provideLocationProvider(module, localCreatorProvider.get());
  }

  public static DataSourceModule_ProvideLocationProviderFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideLocationProviderFactory(module, localCreatorProvider);
  }

  public static LocationProvider provideLocationProvider(DataSourceModule instance, LocalCreator localCreator) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocationProvider(localCreator));
  }
}
