/*
 * Connects the preview view to domain interactors. It reads the current video unit and fetches or
 * stores camera visibility settings keyed by unit id and file timestamp. It also loads unit
 * locations for a time range and maps a playback time to a position on a presentation copy of the
 * unit. Results reach the view only through ifViewAttached, so a detached view receives nothing.
 * Fullscreen requests go straight to the navigator with their arguments unchanged.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap
import com.jalberix.wialon.domain.interactor.video.GetPositionForPlayback
import com.jalberix.wialon.domain.interactor.video.GetVideoFilesCameraVisibilitySettings
import com.jalberix.wialon.domain.interactor.video.LoadUnitLocations
import com.jalberix.wialon.domain.interactor.video.SaveVideoFilesVisibilitySettings
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesModel

import javax.inject.Inject

class VideoFilesPreviewPresenter @Inject constructor(private var getVideoUnitForMap: GetVideoUnitForMap,
                                                      private val subscriber: EventSubscriber,
                                                      private val navigator: AppNavigator,
                                                      private val loadUnitLocations: LoadUnitLocations,
                                                      private val getPositionForFiles: GetPositionForPlayback,
                                                      private val saveVideoFilesVisibilitySettings: SaveVideoFilesVisibilitySettings,
                                                      private val getVideoFilesCameraVisibilitySettings: GetVideoFilesCameraVisibilitySettings
):
        BaseMvpPresenter<VideoFilesPreviewContract.ContractView>(subscriber),
        VideoFilesPreviewContract.Presenter {
    override fun getVisibilitySettings(unitId: Long, fileTimestamp: String, restore: Boolean)
    {
        val settings = getVideoFilesCameraVisibilitySettings.getSettings(unitId, fileTimestamp)

        // The mapped unit only gates the view call below, and the view never receives it. With no
        // video unit, initViews is not called at all.
        val unit = getVideoUnitForMap.getVideoUnitForMap()?.let { it.toPresentation() }

        // A null settings value is still delivered to initViews, as long as a unit exists.
        ifViewAttached(object : ViewAction<VideoFilesPreviewContract.ContractView> {
            override fun run(view: VideoFilesPreviewContract.ContractView) {
                unit?.let {
                    view.initViews(settings, restore)
                }
            }
        })
    }

    override fun saveVisibilitySettings(unitId: Long, fileTimestamp: String, settings: UnitStreamsSettings) {
        saveVideoFilesVisibilitySettings.saveSettings(unitId, fileTimestamp, settings)
    }

    override fun showFullscreen(videoFilesModel: VideoFilesModel,
                                unit: UnitModel,
                                isMapVisible: Boolean,
                                progress: Int,
                                isStopped: Boolean)
    {
        navigator.showVideoFilesFullScreen(videoFilesModel, unit, isMapVisible, progress, isStopped)
    }

    override fun preparePositions(unitId: Long, startTime: Long, endTime: Long) {
        // The callback passed to execute is empty, so the load result is ignored here.
        loadUnitLocations.params(unitId, startTime, endTime).execute({})
    }

    override fun getPositionForFiles(time: Long) {
        // Expects getVideoUnitForMap to return a unit; a null result throws NullPointerException
        // before any lookup.
        val unit = getVideoUnitForMap.getVideoUnitForMap().let { it!!.toPresentation() }
        val position = getPositionForFiles.withTime(time)
        // The found position replaces the one on this copy. If withTime returns null, the position
        // stays null.
        unit.position = position?.let { it.toPresentation() }

        // onUpdateUnit fires only when a position was found for this time. Otherwise the view
        // keeps whatever unit it last showed.
        unit.position?.let {
            ifViewAttached(object : ViewAction<VideoFilesPreviewContract.ContractView> {
                override fun run(view: VideoFilesPreviewContract.ContractView) {
                    view.onUpdateUnit(unit)
                }
            })
        }
    }

    override fun detachView() {
        super.detachView()
    }
}
