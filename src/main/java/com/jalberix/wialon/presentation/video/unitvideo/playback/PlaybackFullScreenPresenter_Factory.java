/*
 * Produces PlaybackFullScreenPresenter instances for Dagger from five dependencies: unit lookup
 * for the map, the local session store, an event subscriber, playback position lookup and playback
 * saving. The constructor and the static create both just keep the five providers. get reads them
 * and passes the values to newInstance, which calls the presenter constructor.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback;

import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap;
import com.jalberix.wialon.domain.interactor.video.GetPositionForPlayback;
import com.jalberix.wialon.domain.interactor.video.SavePlayback;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackFullScreenPresenter_Factory implements Factory<PlaybackFullScreenPresenter> {
    private final Provider<GetVideoUnitForMap> getVideoUnitForMapProvider;
    /**
     * The only dependency taken from the data repository package; the other four come from domain
     * packages.
     */
    private final Provider<SessionLocal> sessionLocalProvider;
    private final Provider<EventSubscriber> subscriberProvider;
    private final Provider<GetPositionForPlayback> getPositionForPlaybackProvider;
    private final Provider<SavePlayback> savePlaybackProvider;

    public PlaybackFullScreenPresenter_Factory(Provider<GetVideoUnitForMap> getVideoUnitForMapProvider,
                                               Provider<SessionLocal> sessionLocalProvider,
                                               Provider<EventSubscriber> subscriberProvider,
                                               Provider<GetPositionForPlayback> getPositionForPlaybackProvider,
                                               Provider<SavePlayback> savePlaybackProvider) {
        this.getVideoUnitForMapProvider = getVideoUnitForMapProvider;
        this.sessionLocalProvider = sessionLocalProvider;
        this.subscriberProvider = subscriberProvider;
        this.getPositionForPlaybackProvider = getPositionForPlaybackProvider;
        this.savePlaybackProvider = savePlaybackProvider;
    }

    @Override
    public PlaybackFullScreenPresenter get() {
        // Each get reads all five providers left to right, matching the newInstance parameter
        // order, and builds a new presenter. Whether the dependencies inside are shared between
        // presenters depends on how those providers are bound.
        return newInstance(getVideoUnitForMapProvider.get(), sessionLocalProvider.get(),
                subscriberProvider.get(), getPositionForPlaybackProvider.get(), savePlaybackProvider.get());
    }

    public static PlaybackFullScreenPresenter_Factory create(Provider<GetVideoUnitForMap> getVideoUnitForMapProvider,
                                                             Provider<SessionLocal> sessionLocalProvider,
                                                             Provider<EventSubscriber> subscriberProvider,
                                                             Provider<GetPositionForPlayback> getPositionForPlaybackProvider,
                                                             Provider<SavePlayback> savePlaybackProvider) {
        // Gives the same result as calling the constructor, so the two ways of building the
        // factory are interchangeable.
        return new PlaybackFullScreenPresenter_Factory(getVideoUnitForMapProvider, sessionLocalProvider,
                subscriberProvider, getPositionForPlaybackProvider, savePlaybackProvider);
    }

    /**
     * Direct construction path for callers that already hold all five values. get delegates here,
     * so construction stays in one place.
     */
    public static PlaybackFullScreenPresenter newInstance(GetVideoUnitForMap getVideoUnitForMap,
                                                          SessionLocal sessionLocal,
                                                          EventSubscriber subscriber,
                                                          GetPositionForPlayback getPositionForPlayback,
                                                          SavePlayback savePlayback) {
        return new PlaybackFullScreenPresenter(getVideoUnitForMap, sessionLocal, subscriber, getPositionForPlayback, savePlayback);
    }
}
