/*
 * Drives the full-screen playback view of a video unit. It loads the current video unit, attaches
 * the position for a given playback time, stores per-camera map visibility in the session's stream
 * settings, and saves playback intervals through an interactor. Results reach the view only
 * through ifViewAttached, so calls made while no view is attached update nothing. A save result is
 * split with either into an error message or a success message.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap
import com.jalberix.wialon.domain.interactor.video.GetPositionForPlayback
import com.jalberix.wialon.domain.interactor.video.SavePlayback
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toPresentation
import javax.inject.Inject

class PlaybackFullScreenPresenter @Inject constructor(
        private var getVideoUnitForMap: GetVideoUnitForMap,
        private val sessionLocal: SessionLocal,
        private val subscriber: EventSubscriber,
        private val getPositionForPlayback: GetPositionForPlayback,
        private val savePlayback: SavePlayback
) : BaseMvpPresenter<PlaybackFullScreenContract.ContractView>(subscriber),
        PlaybackFullScreenContract.Presenter {

    override fun subscribeToEvents(unitId: Long) {
    }

    /**
     * Changes the map flag on the camera whose id equals channelId, then writes the whole settings
     * back. With no stored settings nothing is saved, and with no matching camera the settings are
     * saved unchanged.
     */
    override fun saveMapSettingForCamera(isMapVisible: Boolean, unitId: Long, channelId: Int) {
        val settings = sessionLocal.getUnitStreamsSettings(unitId)
        val settingsCamera = settings?.camerasList?.find { it.id == channelId }
        settingsCamera?.isMapOnFullScreenVisible = isMapVisible
        settings?.let { sessionLocal.saveUnitStreamsSettings(unitId, it) }
    }

    override fun getPositionForPlayback(time: Long) {
        // The unit comes from getVideoUnitForMap and its position is replaced by the one found for
        // time. The view is updated only when both are found.
        val unit = getVideoUnitForMap.getVideoUnitForMap()?.let { toPresentation(it) }
        unit?.position = getPositionForPlayback.withTime(time)?.let { toPresentation(it) }
        if (unit != null && unit.position != null)
            ifViewAttached { it.onUpdateUnit(unit) }
    }

    override fun saveInterval(unitId: Long, channelId: Int, tag: String, eventTime: Double?, startTime: Double?, duration: Int?) {
        // If any of these values is null, the call returns without saving and without a message to
        // the view.
        if (startTime == null || duration == null || eventTime == null) return
        savePlayback.params(unitId, tag, channelId, eventTime, startTime, duration)
                .execute {
                    // The first branch handles the failure side of the result, and the second
                    // handles success.
                    it.either({
                        ifViewAttached { it.showSavePlaybackError() }
                    }, {
                        ifViewAttached { it.showIntervalSavedMessage() }
                    })
                }
    }

    override fun getUnit(unitId: Long) {
        // If a current video unit exists, it is sent to the view; a null unit leaves the view
        // untouched.
        val unit = getVideoUnitForMap.getVideoUnitForMap()?.let { toPresentation(it) }
        ifViewAttached { unit?.let { unit -> it.onUpdateUnit(unit) } }
    }
}
