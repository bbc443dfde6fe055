/*
 * Presenter for the unit video playback screen. It sends camera, date, time and fullscreen
 * requests to the navigator, passes server time to the view, and loads recorded video for a chosen
 * interval. loadPlayback turns the interval into seconds and calls the interactor. On success it
 * starts a 60-second timer and waits for a VIDEO_TIMELINE_UPDATED event. The event handler reads
 * the unit's timeline, checks it, trims it to the interval and gives it to the view. The timer
 * expiring and abortRequest both drop that subscription, so a late event is ignored.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.os.CountDownTimer
import com.jalberix.wialon.domain.entities.TimelineSegmentDomain
import com.jalberix.wialon.domain.entities.VideoTimelineDomain
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap
import com.jalberix.wialon.domain.interactor.video.GetPositionForPlayback
import com.jalberix.wialon.domain.interactor.video.GetUnitStreamsSettings
import com.jalberix.wialon.domain.interactor.video.LoadPlayback
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.video.settings.VideoSettingsPresentation
import java.util.Calendar
import javax.inject.Inject

class PlaybackPresenter @Inject constructor(
    subscriber: EventSubscriber,
    private val navigator: AppNavigator,
    private val getUnitStreamsSettings: GetUnitStreamsSettings,
    private val serverTime : GetServerTimeWithZone,
    private val loadPlayback: LoadPlayback,
    private val getUnitWithState: GetVideoUnitForMap,
    private val getPositionForPlayback: GetPositionForPlayback,
    private val sessionRepository: SessionRepository
) : BaseMvpPresenter<PlaybackContract.ContractView>(subscriber), PlaybackContract.Presenter {

    // Reports an error if the timeline update does not arrive in time
    private val timeoutTimer = object : CountDownTimer(60_000, 1_000) {
        override fun onTick(millisUntilFinished: Long) {}
        // This reports the timeout and unsubscribes only when a view is attached; with no view,
        // the subscription stays in place.
        override fun onFinish() {
            ifViewAttached {
                it.playBackError()
                unSubscribe(Event.VIDEO_TIMELINE_UPDATED)
            }
        }
    }

    /**
     * A failed request is ignored, and only a successful result reaches the view.
     */
    override fun getServerTime() {
        serverTime.execute {
            it.either(
                {},
                {
                    ifViewAttached { view -> view.setServerTime(it) }
                }
            )
        }
    }

    override fun showFullscreen(
        videoTimelineDomain: VideoTimelineDomain,
        unitId: Long,
        channelId: Int,
        cameraName: String
    ) {
        navigator.showPlaybackFullScreen(videoTimelineDomain, unitId, channelId, cameraName)
    }

    override fun showCameraSelectorDialog(
        videoSettings: VideoSettingsPresentation,
        selectedId: Int,
        playbackController: PlaybackController
    ) {
        navigator.selectCameraForPlayback(videoSettings, selectedId, playbackController)
    }

    override fun showDatePicker(dateAndTime: Calendar, maxTime: Long?, playbackController: PlaybackController) {
        navigator.selectDayForPlayback(dateAndTime, maxTime, playbackController)
    }

    override fun showTimePicker(
        dateAndTime: Calendar,
        from: Boolean,
        minTime: Long?,
        maxTime: Long?,
        playbackController: PlaybackController
    ) {
        navigator.selectIntervalForPlayback(dateAndTime, from, minTime, maxTime, playbackController)
    }

    /**
     * This cancels the timer before dropping the subscription, so neither a late event nor the
     * timeout can report a result after the user aborts. It also resets the loader and the execute
     * button.
     */
    override fun abortRequest() {
        timeoutTimer.cancel()
        unSubscribe(Event.VIDEO_TIMELINE_UPDATED)
        ifViewAttached { view ->
            view.showLoader(false)
            view.enableExecuteButton(true)
        }
    }

    override fun loadPlayback(unit: UnitModel, intervalFromInMs: Long, intervalToInMs: Long, selectedId: Int) {
        // Integer division drops milliseconds, so 90_999 ms becomes 90 s. The same second values
        // are used later to check and trim the timeline.
        val intervalFromInSeconds = intervalFromInMs / 1000
        val intervalToInSeconds = intervalToInMs / 1000
        loadPlayback.params(unit.id, intervalFromInSeconds, intervalToInSeconds, selectedId).execute {
                result ->
            result.either(
                { ifViewAttached { view -> view.playBackError() } },
                {
                    // The timer and the subscription are set up only if a view is attached when
                    // the request succeeds. The handler keeps using the view captured here.
                    ifViewAttached { view ->
                        timeoutTimer.start()
                        subscribe(Event.VIDEO_TIMELINE_UPDATED) {
                            // The first event stops the timeout, whatever the outcome of the
                            // checks below.
                            timeoutTimer.cancel()
                            val unitWithVideoState = getUnitWithState.getVideoUnitForMap()
                            val playback = unitWithVideoState?.videoTimeline
                            // The timeline must exist, have segments and cover the whole requested
                            // interval. For example, a timeline of 100..500 s with a request of
                            // 50..300 s fails because 50 < 100.
                            if (playback == null || playback.timelineSegments.isNullOrEmpty() ||
                                (intervalFromInSeconds < playback.startTime || intervalToInSeconds > playback.endTime)
                            ) {
                                view.playBackError()
                            } else {
                                val trimmedPlayback = cutExtraVideoPlayback(playback, intervalFromInSeconds,
                                    intervalToInSeconds)
                                // Trimming can leave nothing when no segment overlaps the
                                // interval, even though the timeline's bounds cover it.
                                if (trimmedPlayback.timelineSegments.isNullOrEmpty()) {
                                    view.playBackError()
                                } else {
                                    // The time zone comes from the session's stored server time,
                                    // not from the loaded timeline.
                                    trimmedPlayback.timeZone = sessionRepository.getServerTimeWithZone().timeZone
                                    view.playBackOk(trimmedPlayback)
                                }
                            }
                            // Unsubscribing after the first event means later timeline updates are
                            // not handled for this request.
                            unSubscribe(Event.VIDEO_TIMELINE_UPDATED)
                        }
                    }

                }
            )
        }
    }

    /**
     * Builds a new timeline limited to the requested interval, keeping updateTime and using the
     * interval as its start and end. Segments that only touch an edge are dropped, and overlapping
     * ones are clipped. With an interval of 100..200, segment 50..150 becomes 100..150, segment
     * 180..250 becomes 180..200, and segment 200..260 is skipped because its start is not below
     * 200.
     */
    private fun cutExtraVideoPlayback(videoTimeline: VideoTimelineDomain, intervalFromInSeconds: Long,
                                      intervalToInSeconds: Long): VideoTimelineDomain {
        val result = mutableListOf<TimelineSegmentDomain>()
        videoTimeline.timelineSegments.forEach {
            if (it.endTime <= intervalFromInSeconds || it.startTime >= intervalToInSeconds) {
                return@forEach
            }
            val start = if (it.startTime <= intervalFromInSeconds) intervalFromInSeconds else it.startTime
            val end = if (it.endTime >= intervalToInSeconds) intervalToInSeconds else it.endTime
            result.add(TimelineSegmentDomain(start, end))
        }
        return VideoTimelineDomain(videoTimeline.updateTime, intervalFromInSeconds, intervalToInSeconds, result)
    }
}
