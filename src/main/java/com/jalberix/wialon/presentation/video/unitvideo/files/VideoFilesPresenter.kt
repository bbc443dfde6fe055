/*
 * Drives the video files screen for one unit, working in seconds and the server's time zone. When
 * a new view state is created, it gets the server time, builds the calendar entries (today back
 * 300 days, plus a week entry and a month entry) and shows them. It then loads files for the last
 * 30 days. Choosing a calendar entry reloads files for that range. Loaded files are filtered,
 * grouped by event time and passed to the view. Choosing an item formats its time and opens the
 * preview.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import com.jalberix.wialon.data.utils.ServerTime as DataServerTime
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import com.jalberix.wialon.domain.interactor.video.GetVideoFiles
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.main.units.history.Calendar
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesItem
import com.jalberix.wialon.presentation.model.VideoFilesModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone

import javax.inject.Inject

class VideoFilesPresenter @Inject constructor(
        private val subscriber: EventSubscriber,
        private val navigator: AppNavigator,
        private val getVideoFiles: GetVideoFiles,
        private val serverTimeWithZone: GetServerTimeWithZone
) : BaseMvpPresenter<VideoFilesContract.ContractView>(subscriber), VideoFilesContract.Presenter {

    override fun onNewViewStateInstance(unitModel: UnitModel) {
        serverTimeWithZone.execute {
            it.either(
                    { ifViewAttached { } },
                    { serverTime ->
                        val interval = 86400L // 24 * 60 * 60
                        // Day offsets run from 0 down to -300, giving 301 daily entries. Offsets 1
                        // and 2 are taken by the week and month entries added below.
                        val startDate = -300

                        // Each daily entry starts at local midnight of now + offset days. For
                        // example, offset -1 takes serverTime.time - 86400 and truncates it to
                        // that day's midnight.
                        val result = (0 downTo startDate).mapTo(ArrayList<Calendar>()) { offset ->
                            Calendar(
                                    offset,
                                    DataServerTime(atStartOfDay(serverTime.time + offset * interval, serverTime.timeZone), serverTime.timeZone)
                            )
                        }.apply {
                            // The month entry starts at the midnight 30 days ago, and the week
                            // entry starts at the midnight 7 days ago. Sorting by descending
                            // offset puts month, week and today first, then the older days in
                            // order.
                            add(Calendar(2, DataServerTime(atStartOfDay(getTimeInSecMonthAgo(serverTime.time), serverTime.timeZone), serverTime.timeZone)))
                            add(Calendar(1, DataServerTime(atStartOfDay(serverTime.time - interval * 7, serverTime.timeZone), serverTime.timeZone)))
                        }.sortedByDescending { it.offsetFromNow }

                        ifViewAttached { view ->
                            view.fillCalendar(result)
                            // The first load runs from exactly 30 days before now, not truncated
                            // to midnight, until now.
                            showVideoFilesList(unitModel.id, getTimeInSecMonthAgo(serverTime.time), serverTime.time, serverTime.timeZone)
                        }
                    }
            )
        }
    }

    /**
     * A failed request is ignored. Only files whose first tag has both an event time and a
     * duration are kept.
     */
    private fun showVideoFilesList(unitId: Long, startTime: Long, endTime: Long, timeZone: SimpleTimeZone) {
        getVideoFiles.params(unitId, startTime, endTime)
                .execute { filesResult ->
                    filesResult.either(
                            { },
                            { videoFiles ->
                                ifViewAttached { view ->
                                    val filteredVideoFiles = videoFiles.filter { videoFilesDomain ->
                                        videoFilesDomain.tags.first().eventTime != null &&
                                                videoFilesDomain.tags.first().duration != null
                                    }
                                    view.updateList(prepareItems(filteredVideoFiles.toPresentation(), timeZone))
                                }
                            }
                    )
                }
    }

    override fun showVideoFilesList(unitModel: UnitModel, calendar: Calendar) {
        serverTimeWithZone.execute { resultServerTimeWithZone ->
            resultServerTimeWithZone.either(
                    { },
                    { serverTime ->
                        val startTime = calendar.date.time
                        // Today, week and month entries end at the current server time, single days end at midnight
                        val endTime = when (calendar.offsetFromNow) {
                            // Today, week and month ranges end one second before the current
                            // server time. A single day ends at its start + 86399, the last second
                            // of that day.
                            0, 1, 2 -> serverTime.time - 1
                            else -> calendar.date.time + 24 * 60 * 60 - 1
                        }
                        showVideoFilesList(unitModel.id, startTime, endTime, serverTime.timeZone)
                    }
            )
        }
    }

    override fun navigateToVideoFilesPreview(unitModel: UnitModel, item: VideoFilesItem) {
        // eventTime is in seconds, so it is multiplied by 1000. The item's own time zone replaces
        // the device default when present.
        val videoPreviewHeaderTime = with(SimpleDateFormat("MMM dd, yyyy / HH:mm:ss", Locale.getDefault())) {
            item.timeZone?.let { timeZone = it }
            this.format(Date(item.eventTime * 1000))
        }
        val sortedVideoModels = item.videoModels.sortedBy { it.channel }
        navigator.showVideoFilesPreview(unitModel, videoPreviewHeaderTime, sortedVideoModels)
    }

    // Groups files with the same event time into one item
    private fun prepareItems(list: List<VideoFilesModel>, timeZone: SimpleTimeZone): List<VideoFilesItem> {
        // Sorting by eventTime makes equal times adjacent. A new item starts whenever the time
        // differs from the previous file's time, so times [5, 5, 7] give two items, the first
        // holding two files.
        var dateOfPrevItem: Long = 0L
        var lastItem: VideoFilesItem? = null
        return list.sortedBy { it.eventTime }.fold(ArrayList<VideoFilesItem>()) { result, current ->
            when {
                dateOfPrevItem != current.eventTime -> {
                    dateOfPrevItem = current.eventTime
                    // The list is built with arrayListOf, so later files with the same time can be
                    // appended through the MutableList cast. The item's type comes from the first
                    // file in its group.
                    val videosFilesItem = VideoFilesItem(
                            arrayListOf(current),
                            dateOfPrevItem,
                            current.type,
                            timeZone
                    )
                    lastItem = videosFilesItem
                    result.add(videosFilesItem)
                }
                else -> (lastItem!!.videoModels as MutableList).add(current)
            }
            result
        }.toList()
    }

    /**
     * Turns seconds into milliseconds, zeroes the time-of-day fields in the given zone, and
     * returns that local midnight in seconds.
     */
    private fun atStartOfDay(timeSec: Long, timeZone: SimpleTimeZone): Long {
        return java.util.Calendar.getInstance(timeZone).apply {
            timeInMillis = timeSec * 1000
            set(java.util.Calendar.HOUR_OF_DAY, 0)
            set(java.util.Calendar.MINUTE, 0)
            set(java.util.Calendar.SECOND, 0)
            set(java.util.Calendar.MILLISECOND, 0)
        }.time.time.div(1000)
    }

    private fun getTimeInSecMonthAgo(fromTimeInSec: Long): Long {
        // A month is a fixed 30 days, which is 2,592,000 seconds.
        val monthInSec: Long = 30 * 24 * 60 * 60
        return fromTimeInSec - monthInSec
    }

}
