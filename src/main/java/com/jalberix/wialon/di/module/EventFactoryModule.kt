/*
 * Publishes one EventFactory per component and exposes the EventObservable and EventSubscriber
 * read from it, so both come from the same scoped factory object.
 */
package com.jalberix.wialon.di.module

import com.jalberix.wialon.domain.event.EventFactory
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.event.EventSubscriber
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class EventFactoryModule {

    @Provides
    @Singleton
    fun provideEventFactory(): EventFactory = EventFactory()

    /**
     * This binding follows the scoped EventFactory binding, so changing that scope changes which
     * instance the observable comes from.
     */
    @Provides
    @Singleton
    fun provideEventObservable(eventFactory: EventFactory): EventObservable = eventFactory.eventObservable

    @Provides
    @Singleton
    fun provideEventSubscriber(eventFactory: EventFactory): EventSubscriber = eventFactory.eventSubscriber
}
