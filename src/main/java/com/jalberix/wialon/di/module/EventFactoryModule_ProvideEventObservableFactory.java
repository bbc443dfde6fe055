/*
 * Exposes the EventObservable held by an EventFactory: get() fetches the EventFactory from its
 * Provider, and EventFactoryModule.provideEventObservable reads that object's eventObservable
 * property.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.domain.event.EventFactory;
import com.jalberix.wialon.domain.event.EventObservable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventFactoryModule_ProvideEventObservableFactory implements Factory<EventObservable> {
  private final EventFactoryModule module;

  /**
   * Whatever this Provider returns decides which EventFactory the observable belongs to. A
   * provider that builds a new EventFactory per call yields the observable of that new object.
   */
  private final Provider<EventFactory> eventFactoryProvider;

  public EventFactoryModule_ProvideEventObservableFactory(EventFactoryModule module, Provider<EventFactory> eventFactoryProvider) {
    this.module = module;
    this.eventFactoryProvider = eventFactoryProvider;
  }

  @Override
  public EventObservable get() {
    return provideEventObservable(module, eventFactoryProvider.get());
  }

  public static EventFactoryModule_ProvideEventObservableFactory create(EventFactoryModule module, Provider<EventFactory> eventFactoryProvider) {
    return new EventFactoryModule_ProvideEventObservableFactory(module, eventFactoryProvider);
  }

  /**
   * Throws NullPointerException if the property read yields null.
   */
  public static EventObservable provideEventObservable(EventFactoryModule instance, EventFactory eventFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventObservable(eventFactory));
  }
}
