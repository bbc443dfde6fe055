/*
 * Supplies VideoFilesPresenter objects through Dagger's Factory interface from four dependencies:
 * an event subscriber, the app navigator, the video file lookup and the server-time-with-zone
 * lookup. The four providers are kept in final fields; get resolves them and forwards the values
 * to newInstance, which is the only place that calls the presenter constructor.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone;
import com.jalberix.wialon.domain.interactor.video.GetVideoFiles;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoFilesPresenter_Factory implements Factory<VideoFilesPresenter> {
    private final Provider<EventSubscriber> subscriberProvider;
    private final Provider<AppNavigator> navigatorProvider;
    private final Provider<GetVideoFiles> getVideoFilesProvider;
    /**
     * None of the providers is called until get runs, so building the factory builds no presenter
     * dependency.
     */
    private final Provider<GetServerTimeWithZone> serverTimeWithZoneProvider;

    public VideoFilesPresenter_Factory(Provider<EventSubscriber> subscriberProvider,
                                       Provider<AppNavigator> navigatorProvider,
                                       Provider<GetVideoFiles> getVideoFilesProvider,
                                       Provider<GetServerTimeWithZone> serverTimeWithZoneProvider) {
        this.subscriberProvider = subscriberProvider;
        this.navigatorProvider = navigatorProvider;
        this.getVideoFilesProvider = getVideoFilesProvider;
        this.serverTimeWithZoneProvider = serverTimeWithZoneProvider;
    }

    @Override
    public VideoFilesPresenter get() {
        // Each call reads all four providers in field order, one get per provider, and returns a
        // separate presenter. The argument order must match newInstance, where the subscriber
        // comes before the navigator.
        return newInstance(subscriberProvider.get(), navigatorProvider.get(),
                getVideoFilesProvider.get(), serverTimeWithZoneProvider.get());
    }

    public static VideoFilesPresenter_Factory create(Provider<EventSubscriber> subscriberProvider,
                                                     Provider<AppNavigator> navigatorProvider,
                                                     Provider<GetVideoFiles> getVideoFilesProvider,
                                                     Provider<GetServerTimeWithZone> serverTimeWithZoneProvider) {
        return new VideoFilesPresenter_Factory(subscriberProvider, navigatorProvider,
                getVideoFilesProvider, serverTimeWithZoneProvider);
    }

    /**
     * The single place that maps dependency values to the presenter constructor, shared by get and
     * by any caller constructing the presenter by hand.
     */
    public static VideoFilesPresenter newInstance(EventSubscriber subscriber,
                                                  AppNavigator appNavigator,
                                                  GetVideoFiles getVideoFiles,
                                                  GetServerTimeWithZone serverTimeWithZone) {
        return new VideoFilesPresenter(subscriber, appNavigator, getVideoFiles, serverTimeWithZone);
    }
}
