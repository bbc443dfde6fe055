/*
 * Provides GeoFenceLocal by calling DataSourceModule.provideGeoFencesCache with a LocalCreator
 * drawn from a provider. The word Cache in the names is only a label, and the key Dagger binds is
 * GeoFenceLocal.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideGeoFencesCacheFactory implements Factory<GeoFenceLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideGeoFencesCacheFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public GeoFenceLocal get() {
    // The LocalCreator is requested on each call and passed straight to the module through the
    // static method.
    return provideGeoFencesCache(module, localCreatorProvider.get());
  }

  public static DataSourceModule_ProvideGeoFencesCacheFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideGeoFencesCacheFactory(module, localCreatorProvider);
  }

  public static GeoFenceLocal provideGeoFencesCache(DataSourceModule instance, LocalCreator localCreator) {
    // Checks the module result for null, and a null becomes NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGeoFencesCache(localCreator));
  }
}
