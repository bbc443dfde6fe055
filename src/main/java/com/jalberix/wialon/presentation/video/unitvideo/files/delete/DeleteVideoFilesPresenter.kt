/*
 * Passes a unit's file list to the view and deletes the selected files through the DeleteVideoFile
 * interactor. onNewViewStateInstance must run first, since it sets unitModel, which deleteFiles
 * reads. Both methods act only while a view is attached.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files.delete

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.video.DeleteVideoFile
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesItem
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class DeleteVideoFilesPresenter @Inject constructor(
        private val subscriber: EventSubscriber,
        private val deleteVideoFile: DeleteVideoFile)
    : BaseMvpPresenter<DeleteVideoFilesContract.ContractView>(subscriber), DeleteVideoFilesContract.Presenter {

    /**
     * Read in deleteFiles; reading it before onNewViewStateInstance sets it throws.
     */
    lateinit var unitModel: UnitModel

    override fun onNewViewStateInstance(unitModel: UnitModel, files: List<VideoFilesItem>?) {
        this.unitModel = unitModel
        ifViewAttached(object : MvpBasePresenter.ViewAction<DeleteVideoFilesContract.ContractView> {
            override fun run(view: DeleteVideoFilesContract.ContractView) {
                view.updateList(files)
            }
        })
    }
    override fun deleteFiles(videoItems: List<VideoFilesItem>) {
        ifViewAttached(object : MvpBasePresenter.ViewAction<DeleteVideoFilesContract.ContractView> {
            override fun run(view: DeleteVideoFilesContract.ContractView) {
                view.showProgress(true)
                // Each selected item adds the last path segment of every video URL, so a URL
                // ending in "cam/clip1.mp4" gives "clip1.mp4".
                val filesList = videoItems.filter { it.isSelected }.flatMap { it.videoModels }.map { it.url.split("/").last() }
                deleteVideoFile.params(filesList, unitModel.id).execute {
                    // On failure the progress is hidden and an error shown; on success the list is
                    // rebuilt from the unselected items passed in, not reloaded.
                    it.either({ view.showProgress(false); view.showDeleteError() }, {
                        val videos = videoItems.filter { !it.isSelected }
                        view.updateList(videos)
                        view.showProgress(false)
                    })
                }
            }
        })
    }
}
