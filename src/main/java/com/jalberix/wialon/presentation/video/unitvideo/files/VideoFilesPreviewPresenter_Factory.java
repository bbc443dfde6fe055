/*
 * Creates VideoFilesPreviewPresenter instances for Dagger by wiring seven dependencies: unit
 * lookup for the map, an event subscriber, the navigator, unit location loading, playback position
 * lookup, and a pair of interactors that save and read camera visibility settings for video files.
 * The constructor or the static create captures the provider references. get then turns them into
 * values, which newInstance hands to the presenter constructor in one fixed order.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap;
import com.jalberix.wialon.domain.interactor.video.GetPositionForPlayback;
import com.jalberix.wialon.domain.interactor.video.GetVideoFilesCameraVisibilitySettings;
import com.jalberix.wialon.domain.interactor.video.LoadUnitLocations;
import com.jalberix.wialon.domain.interactor.video.SaveVideoFilesVisibilitySettings;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoFilesPreviewPresenter_Factory implements Factory<VideoFilesPreviewPresenter> {
    private final Provider<GetVideoUnitForMap> getVideoUnitForMapProvider;
    private final Provider<EventSubscriber> subscriberProvider;
    private final Provider<AppNavigator> navigatorProvider;
    private final Provider<LoadUnitLocations> loadUnitLocationsProvider;
    /**
     * Named getPositionForFilesProvider but typed as a provider of GetPositionForPlayback; the
     * same name carries into newInstance as the getPositionForFiles argument.
     */
    private final Provider<GetPositionForPlayback> getPositionForFilesProvider;
    /**
     * The save and read visibility interactors arrive as separate providers, so each one is
     * resolved on its own when get is called.
     */
    private final Provider<SaveVideoFilesVisibilitySettings> saveVideoFilesVisibilitySettingsProvider;
    private final Provider<GetVideoFilesCameraVisibilitySettings> getVideoFilesCameraVisibilitySettingsProvider;

    public VideoFilesPreviewPresenter_Factory(Provider<GetVideoUnitForMap> getVideoUnitForMapProvider,
                                              Provider<EventSubscriber> subscriberProvider,
                                              Provider<AppNavigator> navigatorProvider,
                                              Provider<LoadUnitLocations> loadUnitLocationsProvider,
                                              Provider<GetPositionForPlayback> getPositionForFilesProvider,
                                              Provider<SaveVideoFilesVisibilitySettings> saveVideoFilesVisibilitySettingsProvider,
                                              Provider<GetVideoFilesCameraVisibilitySettings> getVideoFilesCameraVisibilitySettingsProvider) {
        // These assignments only store references. Nothing is resolved here, so a provider that
        // cannot supply a value fails later, when get calls it.
        this.getVideoUnitForMapProvider = getVideoUnitForMapProvider;
        this.subscriberProvider = subscriberProvider;
        this.navigatorProvider = navigatorProvider;
        this.loadUnitLocationsProvider = loadUnitLocationsProvider;
        this.getPositionForFilesProvider = getPositionForFilesProvider;
        this.saveVideoFilesVisibilitySettingsProvider = saveVideoFilesVisibilitySettingsProvider;
        this.getVideoFilesCameraVisibilitySettingsProvider = getVideoFilesCameraVisibilitySettingsProvider;
    }

    @Override
    public VideoFilesPreviewPresenter get() {
        // Resolves all seven providers in the order the fields are declared. If any provider's get
        // throws, the call stops before the presenter is constructed, and no partial presenter is
        // returned.
        return newInstance(getVideoUnitForMapProvider.get(), subscriberProvider.get(),
                navigatorProvider.get(), loadUnitLocationsProvider.get(),
                getPositionForFilesProvider.get(), saveVideoFilesVisibilitySettingsProvider.get(),
                getVideoFilesCameraVisibilitySettingsProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor. Its last parameter,
     * getVideoFilesCameraVisibilitySettings, is still a provider and ends up stored as
     * getVideoFilesCameraVisibilitySettingsProvider.
     */
    public static VideoFilesPreviewPresenter_Factory create(Provider<GetVideoUnitForMap> getVideoUnitForMapProvider,
                                                            Provider<EventSubscriber> subscriberProvider,
                                                            Provider<AppNavigator> navigatorProvider,
                                                            Provider<LoadUnitLocations> loadUnitLocationsProvider,
                                                            Provider<GetPositionForPlayback> getPositionForFilesProvider,
                                                            Provider<SaveVideoFilesVisibilitySettings> saveVideoFilesVisibilitySettingsProvider,
                                                            Provider<GetVideoFilesCameraVisibilitySettings> getVideoFilesCameraVisibilitySettings) {
        return new VideoFilesPreviewPresenter_Factory(getVideoUnitForMapProvider, subscriberProvider,
                navigatorProvider, loadUnitLocationsProvider, getPositionForFilesProvider,
                saveVideoFilesVisibilitySettingsProvider, getVideoFilesCameraVisibilitySettings);
    }

    /**
     * Arguments are matched to the presenter constructor purely by position. Reordering or
     * extending that constructor therefore means updating this call, get and create together.
     */
    public static VideoFilesPreviewPresenter newInstance(GetVideoUnitForMap getVideoUnitForMap,
                                                         EventSubscriber subscriber,
                                                         AppNavigator appNavigator,
                                                         LoadUnitLocations loadUnitLocations,
                                                         GetPositionForPlayback getPositionForFiles,
                                                         SaveVideoFilesVisibilitySettings saveVideoFilesVisibilitySettings,
                                                         GetVideoFilesCameraVisibilitySettings getVideoFilesCameraVisibilitySettings) {
        return new VideoFilesPreviewPresenter(getVideoUnitForMap, subscriber, appNavigator, loadUnitLocations,
                getPositionForFiles, saveVideoFilesVisibilitySettings, getVideoFilesCameraVisibilitySettings);
    }
}
