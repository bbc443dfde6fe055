/*
 * Contract for listing a unit's video files by day: the view gets the file items and the day strip
 * entries. The presenter lists files for a unit and a chosen entry, or opens a file's preview.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.main.units.history.Calendar
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesItem

interface VideoFilesContract {

    interface ContractView : BaseMvpView {
        fun updateList(items: List<VideoFilesItem>)
        fun fillCalendar(dates: List<Calendar>)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun onNewViewStateInstance(unitModel: UnitModel)
        /**
         * Calendar here is the history day strip entry, not java.util.Calendar.
         */
        fun showVideoFilesList(unitModel: UnitModel, calendar: Calendar)
        fun navigateToVideoFilesPreview(unitModel: UnitModel, item: VideoFilesItem)
    }
}
