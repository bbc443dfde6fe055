/*
 * Contract for deleting a unit's video files: the presenter starts with the unit and an optional
 * file list and deletes chosen items. The view shows progress, the list or a delete error.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files.delete

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesItem

interface DeleteVideoFilesContract {

    interface ContractView : BaseMvpView {
        /**
         * Accepts null, matching the nullable files the presenter starts with.
         */
        fun updateList(items: List<VideoFilesItem>?)
        fun showProgress(show: Boolean)
        fun showDeleteError()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun onNewViewStateInstance(unitModel: UnitModel, files: List<VideoFilesItem>?)
        fun deleteFiles(videoItems: List<VideoFilesItem>)
    }
}
