/*
 * Hands out EventFactory objects by calling EventFactoryModule.provideEventFactory, which needs no
 * inputs.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.domain.event.EventFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventFactoryModule_ProvideEventFactoryFactory implements Factory<EventFactory> {
  private final EventFactoryModule module;

  public EventFactoryModule_ProvideEventFactoryFactory(EventFactoryModule module) {
    this.module = module;
  }

  @Override
  public EventFactory get() {
    // The module method constructs a new EventFactory on each call, so this get() returns a
    // distinct object every time unless the caller caches it.
    return provideEventFactory(module);
  }

  public static EventFactoryModule_ProvideEventFactoryFactory create(EventFactoryModule module) {
    return new EventFactoryModule_ProvideEventFactoryFactory(module);
  }

  public static EventFactory provideEventFactory(EventFactoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventFactory());
  }
}
