/*
 * Dagger factory that turns a LocationProvider and the event observable into a LocationRepository
 * through RepositoriesModule.provideLocationRepository. Both inputs stay behind Providers until
 * get() runs, and each get() makes a new module call because this class caches nothing.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.location.LocationProvider;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.LocationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideLocationRepositoryFactory implements Factory<LocationRepository> {
  private final RepositoriesModule module;

  private final Provider<LocationProvider> locationProviderProvider;

  private final Provider<EventObservable> eventObservableProvider;

  /**
   * Stores references only; no dependency is resolved yet.
   */
  public RepositoriesModule_ProvideLocationRepositoryFactory(RepositoriesModule module, Provider<LocationProvider> locationProviderProvider, Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.locationProviderProvider = locationProviderProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  @Override
  public LocationRepository get() {
    // The location provider resolves before the event observable; a Provider that throws aborts
    // the call before the module is reached.
    return provideLocationRepository(module, locationProviderProvider.get(), eventObservableProvider.get());
  }

  public static RepositoriesModule_ProvideLocationRepositoryFactory create(RepositoriesModule module, Provider<LocationProvider> locationProviderProvider, Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideLocationRepositoryFactory(module, locationProviderProvider, eventObservableProvider);
  }

  /**
   * Direct path for callers that already hold the instances; a null repository from the module
   * becomes a NullPointerException.
   */
  public static LocationRepository provideLocationRepository(RepositoriesModule instance, LocationProvider locationProvider, EventObservable eventObservable) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocationRepository(locationProvider, eventObservable));
  }
}
