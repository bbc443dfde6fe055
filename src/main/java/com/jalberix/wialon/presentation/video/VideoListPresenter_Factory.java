/*
 * Builds VideoListPresenter objects for Dagger from three providers: video unit search, an event
 * subscriber and the app navigator. The constructor or create stores the providers, and every get
 * call reads each of them once and passes the results through newInstance to the presenter
 * constructor.
 */
package com.jalberix.wialon.presentation.video;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.video.SearchVideoUnits;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoListPresenter_Factory implements Factory<VideoListPresenter> {
    private final Provider<SearchVideoUnits> searchVideoUnitsProvider;
    private final Provider<EventSubscriber> subscriberProvider;
    private final Provider<AppNavigator> appNavigatorProvider;

    public VideoListPresenter_Factory(Provider<SearchVideoUnits> searchVideoUnitsProvider,
                                      Provider<EventSubscriber> subscriberProvider,
                                      Provider<AppNavigator> appNavigatorProvider) {
        this.searchVideoUnitsProvider = searchVideoUnitsProvider;
        this.subscriberProvider = subscriberProvider;
        this.appNavigatorProvider = appNavigatorProvider;
    }

    @Override
    public VideoListPresenter get() {
        // Providers are read in the constructor's parameter order. Because get reads them afresh
        // on each call, whether two presenters share a dependency is decided by each provider's
        // binding, not here.
        return newInstance(searchVideoUnitsProvider.get(), subscriberProvider.get(),
                appNavigatorProvider.get());
    }

    public static VideoListPresenter_Factory create(Provider<SearchVideoUnits> searchVideoUnitsProvider,
                                                    Provider<EventSubscriber> subscriberProvider,
                                                    Provider<AppNavigator> appNavigatorProvider) {
        return new VideoListPresenter_Factory(searchVideoUnitsProvider, subscriberProvider, appNavigatorProvider);
    }

    /**
     * Lets callers that already hold the three dependencies build a presenter directly, without
     * going through providers.
     */
    public static VideoListPresenter newInstance(SearchVideoUnits searchVideoUnits,
                                                 EventSubscriber subscriber,
                                                 AppNavigator appNavigator) {
        return new VideoListPresenter(searchVideoUnits, subscriber, appNavigator);
    }
}
