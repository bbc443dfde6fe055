/*
 * Drives the live-stream screen for one unit by reading its stream settings to fill the view and
 * by sending the map unit to the view on unit update events. Which subscriptions exist depends on
 * the settings. Location listening and UNIT_UPDATE handling start only while the main map is
 * visible, and a VIDEO_SETTINGS_UPDATED event checks that choice again and redraws the contents.
 * Full-screen requests go to the navigator with a map flag taken first from the camera and then
 * from the unit settings. unsubscribeFromEvents removes both event subscriptions made by
 * subscribeToEvents.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream

import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap
import com.jalberix.wialon.domain.interactor.video.GetUnitStreamsSettings
import com.jalberix.wialon.domain.interactor.video.ListenUnitLocation
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.UnitModel
import javax.inject.Inject

class LiveStreamPresenter @Inject constructor(
        private var getVideoUnitForMap: GetVideoUnitForMap,
        private val subscriber: EventSubscriber,
        private val navigator: AppNavigator,
        private val getUnitStreamsSettings: GetUnitStreamsSettings,
        private val listenUnitLocation: ListenUnitLocation
) : BaseMvpPresenter<LiveStreamContract.ContractView>(
        subscriber
), LiveStreamContract.Presenter {

    override fun onNewViewStateInstance(unitModel: UnitModel) {
        showScreenContents(unitModel.id)
    }

    private fun showScreenContents(unitId: Long) {
        // Settings are looked up only while a view is attached, and null settings leave the view
        // unchanged.
        ifViewAttached { view ->
            val unitStreamsSettings = getUnitStreamsSettings.getUnitStreamsSettings(unitId)
            unitStreamsSettings?.let {
                view.showScreenContents(it)
            }
        }
    }

    override fun getUnit(unitId: Long) {
        // The unit comes from GetVideoUnitForMap with no arguments and is mapped before the view
        // check, and a null result sends nothing to the view.
        val unit = getVideoUnitForMap.getVideoUnitForMap()?.toPresentation()
        ifViewAttached { view ->
            unit?.let {
                view.onUpdateUnit(it)
            }
        }
    }

    override fun showFullscreen(streamLink: String?, unitId: Long, channelId: Int, cameraName: String, listener: LiveStreamController) {
        navigator.showStreamingFullScreen(streamLink,
                unitId, channelId, cameraName, shouldShowMap(unitId, channelId, cameraName),
                listener)
    }

    // The camera's own full-screen map setting wins; otherwise the main map setting applies.
    private fun shouldShowMap(unitId: Long, channelId: Int, cameraName: String): Boolean {
        val unitStreamsSettings = getUnitStreamsSettings.getUnitStreamsSettings(unitId)
        val isFullScreenMapCameraOpened =
                unitStreamsSettings?.camerasList?.firstOrNull { it.id == channelId }?.isMapVisibleOnFullScreen
        // Example: camera 2 has a null flag and the main map is visible, so the result is true; if
        // camera 2's flag is false, the result is false whatever the main map setting; if there
        // are no settings, the result is false.
        return isFullScreenMapCameraOpened ?: unitStreamsSettings?.isMainMapVisible ?: false
    }

    override fun subscribeToEvents(unitId: Long) {
        val unitStreamsSettings = getUnitStreamsSettings.getUnitStreamsSettings(unitId)
        unitStreamsSettings?.let {
            // Unit positions only matter when the main map is shown, so location listening and
            // unit updates start only in that case.
            if (it.isMainMapVisible) {
                listenUnitLocation.params(unitId, true).execute {
                    it.either({},{})
                }
                subscribe(Event.UNIT_UPDATE) {
                    getUnit(unitId)
                }
            }
        }
        // This subscription is made whatever the current settings are, so a later settings change
        // can turn unit updates on or off.
        subscribe(Event.VIDEO_SETTINGS_UPDATED) {
            val settings = getUnitStreamsSettings.getUnitStreamsSettings(unitId)
            settings?.let {
                if (it.isMainMapVisible) {
                    subscribe(Event.UNIT_UPDATE) {
                        getUnit(unitId)
                    }
                } else {
                    // Hiding the main map stops unit updates until the settings show the map
                    // again.
                    unSubscribe(Event.UNIT_UPDATE)
                }
            }
            // The contents are redrawn after every settings event, even when the lookup above
            // returned null.
            showScreenContents(unitId)
        }
    }

    override fun unsubscribeFromEvents() {
        unSubscribe(Event.UNIT_UPDATE)
        unSubscribe(Event.VIDEO_SETTINGS_UPDATED)
    }

    override fun detachView() {
        super.detachView()
    }
}
