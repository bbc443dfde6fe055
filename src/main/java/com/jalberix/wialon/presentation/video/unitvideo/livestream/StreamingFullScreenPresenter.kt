/*
 * Backs the full-screen stream screen. It sends the map unit to the view as soon as events are
 * subscribed and again on every UNIT_UPDATE event. It also stores a per-camera full-screen map
 * flag by reading the unit's settings from SessionLocal, changing the matching camera in place,
 * and saving the whole settings object back under the unit id.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream

import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toPresentation
import javax.inject.Inject

class StreamingFullScreenPresenter @Inject constructor(
        private var getVideoUnitForMap: GetVideoUnitForMap,
        private val sessionLocal: SessionLocal,
        private val subscriber: EventSubscriber
)
    : BaseMvpPresenter<StreamingFullScreenContract.ContractView>
(subscriber), StreamingFullScreenContract.Presenter {
    override fun saveMapSettingForCamera(isMapVisible: Boolean, unitId: Long, channelId: Int) {
        val unitStreamsSettings = sessionLocal.getUnitStreamsSettings(unitId)
        // Only the first camera whose id equals channelId is changed.
        unitStreamsSettings?.camerasList?.firstOrNull { it.id == channelId }
                ?.isMapOnFullScreenVisible = isMapVisible
        // When no camera matches, the settings are still saved unchanged, and null settings skip
        // both the change and the save.
        unitStreamsSettings?.let {
            sessionLocal.saveUnitStreamsSettings(unitId, unitStreamsSettings)
        }
    }

    override fun getUnit(unitId: Long) {
        var mapUnit = getVideoUnitForMap.getVideoUnitForMap()?.toPresentation()
        ifViewAttached { view ->
            mapUnit?.let {
                view.onUpdateUnit(it)
            }
        }
    }

    override fun subscribeToEvents(unitId: Long) {
        // The first call shows the unit right away instead of waiting for the first update event.
        getUnit(unitId)
        subscribe(Event.UNIT_UPDATE) {
            getUnit(unitId)
        }
    }
}
