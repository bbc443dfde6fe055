/*
 * Contract for playing back a unit's video over an interval. The presenter fetches server time,
 * loads a timeline for a unit, interval and camera id, and opens full screen. It also opens
 * camera, date and time pickers that report to the PlaybackController passed in. The view shows a
 * loader, toggles the execute button and gets the timeline or an error.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.VideoTimelineDomain
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.video.settings.VideoSettingsPresentation
import java.util.Calendar

interface PlaybackContract {

    interface ContractView : BaseMvpView {
        fun setServerTime(time: ServerTime)
        fun enableExecuteButton(isEnable: Boolean)
        fun showLoader(isNeedToShow: Boolean)
        fun playBackError()
        fun playBackOk(videoTimeline: VideoTimelineDomain)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun getServerTime()
        fun loadPlayback(unit: UnitModel, intervalFromInMs: Long, intervalToInMs: Long, selectedId: Int)
        fun showCameraSelectorDialog(videoSettings: VideoSettingsPresentation, selectedId: Int, playbackController: PlaybackController)
        /**
         * calendarInterval is java.util.Calendar, not the history day strip type; the nullable
         * bounds may be passed as null.
         */
        fun showDatePicker(calendarInterval: Calendar, maxTime: Long?, dateListener: PlaybackController)
        fun showTimePicker(calendarInterval: Calendar, isFrom: Boolean, minTime: Long?, maxTime: Long?, dateChangedListener: PlaybackController)
        fun showFullscreen(videoTimelineDomain: VideoTimelineDomain, unitId: Long, channelId: Int, cameraName: String)
        fun abortRequest()
    }
}
