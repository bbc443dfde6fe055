/*
 * Feeds the full-screen file view with the unit model from GetVideoUnitForMap, converted to the
 * presentation layer. getPositionForVideo adds the position at a given playback time and sends the
 * unit to the view only when both the unit and the position exist. getUnit sends the unit without
 * a position. Neither method uses the unit id, and the event and map-setting methods do nothing.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap
import com.jalberix.wialon.domain.interactor.video.GetPositionForPlayback
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toPresentation
import javax.inject.Inject

class VideoFilesFullScreenPresenter @Inject constructor(
    private var getVideoUnitForMap: GetVideoUnitForMap,
    private val sessionLocal: SessionLocal,
    private val getPositionForFiles: GetPositionForPlayback,
    private  val subscriber: EventSubscriber
) : BaseMvpPresenter<VideoFilesFullScreenContract.ContractView>(subscriber), VideoFilesFullScreenContract.Presenter {

    override fun getPositionForVideo(time: Long) {
        val unit = getVideoUnitForMap.getVideoUnitForMap()?.toPresentation()
        // If no position exists for this time, the view is not called, so it keeps the last unit
        // it received.
        unit?.position = getPositionForFiles.withTime(time)?.toPresentation()
        if (unit != null && unit.position != null) {
            ifViewAttached {
                it.onUpdateUnit(unit)
            }
        }

    }

    override fun subscribeToEvents(unitId: Long) {
    }

    override fun saveMapSettingForCamera(isMapVisible: Boolean, unitId: Long, channelId: Int) {

    }

    override fun getUnit(unitId: Long) {
        val unit = getVideoUnitForMap.getVideoUnitForMap()?.toPresentation()
        // Sent only when a view is attached and a unit was found.
        ifViewAttached { if (unit != null) it.onUpdateUnit(unit) }
    }
}
