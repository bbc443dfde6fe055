/*
 * Returns the EventSubscriber of an EventFactory: each get() asks the Provider for the
 * EventFactory, and EventFactoryModule.provideEventSubscriber reads its eventSubscriber property.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.domain.event.EventFactory;
import com.jalberix.wialon.domain.event.EventSubscriber;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventFactoryModule_ProvideEventSubscriberFactory implements Factory<EventSubscriber> {
  private final EventFactoryModule module;

  private final Provider<EventFactory> eventFactoryProvider;

  public EventFactoryModule_ProvideEventSubscriberFactory(EventFactoryModule module, Provider<EventFactory> eventFactoryProvider) {
    this.module = module;
    this.eventFactoryProvider = eventFactoryProvider;
  }

  @Override
  public EventSubscriber get() {
    // This subscriber and the observable from the sibling factory belong to the same EventFactory
    // only when both Providers return the same instance.
    return provideEventSubscriber(module, eventFactoryProvider.get());
  }

  public static EventFactoryModule_ProvideEventSubscriberFactory create(EventFactoryModule module, Provider<EventFactory> eventFactoryProvider) {
    return new EventFactoryModule_ProvideEventSubscriberFactory(module, eventFactoryProvider);
  }

  /**
   * A null eventSubscriber makes checkNotNullFromProvides throw NullPointerException.
   */
  public static EventSubscriber provideEventSubscriber(EventFactoryModule instance, EventFactory eventFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventSubscriber(eventFactory));
  }
}
