/*
 * Makes PlaybackPresenter instances for Dagger from eight dependencies: an event subscriber, the
 * navigator, unit stream settings, server time with zone, playback loading, unit lookup for the
 * map, playback position lookup and the session repository. The constructor or create stores the
 * providers unresolved. get resolves each one and forwards the values through newInstance to the
 * presenter constructor.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone;
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap;
import com.jalberix.wialon.domain.interactor.video.GetPositionForPlayback;
import com.jalberix.wialon.domain.interactor.video.GetUnitStreamsSettings;
import com.jalberix.wialon.domain.interactor.video.LoadPlayback;
import com.jalberix.wialon.domain.repository.SessionRepository;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackPresenter_Factory implements Factory<PlaybackPresenter> {
    private final Provider<EventSubscriber> subscriberProvider;
    private final Provider<AppNavigator> navigatorProvider;
    private final Provider<GetUnitStreamsSettings> getUnitStreamsSettingsProvider;
    /**
     * Provider of GetServerTimeWithZone, stored under the name serverTimeProvider; newInstance
     * receives its value as serverTimeWithZone.
     */
    private final Provider<GetServerTimeWithZone> serverTimeProvider;
    private final Provider<LoadPlayback> loadPlaybackProvider;
    /**
     * Named getUnitWithStateProvider but typed as a provider of GetVideoUnitForMap, the same
     * interactor type that the other playback factories inject as getVideoUnitForMap.
     */
    private final Provider<GetVideoUnitForMap> getUnitWithStateProvider;
    private final Provider<GetPositionForPlayback> getPositionForPlaybackProvider;
    /**
     * Session access here goes through the SessionRepository domain type, whereas the full-screen
     * playback factory takes SessionLocal.
     */
    private final Provider<SessionRepository> sessionRepositoryProvider;

    public PlaybackPresenter_Factory(Provider<EventSubscriber> subscriberProvider,
                                     Provider<AppNavigator> navigatorProvider,
                                     Provider<GetUnitStreamsSettings> getUnitStreamsSettingsProvider,
                                     Provider<GetServerTimeWithZone> serverTimeProvider,
                                     Provider<LoadPlayback> loadPlaybackProvider,
                                     Provider<GetVideoUnitForMap> getUnitWithStateProvider,
                                     Provider<GetPositionForPlayback> getPositionForPlaybackProvider,
                                     Provider<SessionRepository> sessionRepositoryProvider) {
        // Only references are stored. A provider that cannot supply a value fails later, inside
        // get, not while the factory is being built.
        this.subscriberProvider = subscriberProvider;
        this.navigatorProvider = navigatorProvider;
        this.getUnitStreamsSettingsProvider = getUnitStreamsSettingsProvider;
        this.serverTimeProvider = serverTimeProvider;
        this.loadPlaybackProvider = loadPlaybackProvider;
        this.getUnitWithStateProvider = getUnitWithStateProvider;
        this.getPositionForPlaybackProvider = getPositionForPlaybackProvider;
        this.sessionRepositoryProvider = sessionRepositoryProvider;
    }

    @Override
    public PlaybackPresenter get() {
        // Reads the eight providers in constructor order, each once per call. If any of them
        // throws, the call ends before the presenter exists, and a later call tries every provider
        // again.
        return newInstance(subscriberProvider.get(), navigatorProvider.get(),
                getUnitStreamsSettingsProvider.get(), serverTimeProvider.get(),
                loadPlaybackProvider.get(), getUnitWithStateProvider.get(),
                getPositionForPlaybackProvider.get(), sessionRepositoryProvider.get());
    }

    public static PlaybackPresenter_Factory create(Provider<EventSubscriber> subscriberProvider,
                                                   Provider<AppNavigator> navigatorProvider,
                                                   Provider<GetUnitStreamsSettings> getUnitStreamsSettingsProvider,
                                                   Provider<GetServerTimeWithZone> serverTimeProvider,
                                                   Provider<LoadPlayback> loadPlaybackProvider,
                                                   Provider<GetVideoUnitForMap> getUnitWithStateProvider,
                                                   Provider<GetPositionForPlayback> getPositionForPlaybackProvider,
                                                   Provider<SessionRepository> sessionRepositoryProvider) {
        // Static counterpart of the constructor, taking the same eight providers in the same
        // order.
        return new PlaybackPresenter_Factory(subscriberProvider, navigatorProvider,
                getUnitStreamsSettingsProvider, serverTimeProvider, loadPlaybackProvider,
                getUnitWithStateProvider, getPositionForPlaybackProvider, sessionRepositoryProvider);
    }

    /**
     * Shared by get and by callers that build the presenter by hand. Arguments reach the presenter
     * constructor in exactly this order, so any change to that constructor's parameter list means
     * updating this call and get together.
     */
    public static PlaybackPresenter newInstance(EventSubscriber subscriber,
                                                AppNavigator appNavigator,
                                                GetUnitStreamsSettings getUnitStreamsSettings,
                                                GetServerTimeWithZone serverTimeWithZone,
                                                LoadPlayback loadPlayback,
                                                GetVideoUnitForMap getUnitWithState,
                                                GetPositionForPlayback getPositionForPlayback,
                                                SessionRepository sessionRepository) {
        return new PlaybackPresenter(subscriber, appNavigator, getUnitStreamsSettings,
                serverTimeWithZone, loadPlayback, getUnitWithState, getPositionForPlayback,
                sessionRepository);
    }
}
