/*
 * Loads video units through SearchVideoUnits and hands them to the attached view, toggling the
 * progress bar around each request. onAttach must run first, since it registers the
 * session-restored and connectivity-restored reloads. A failure only logs and hides the progress
 * bar, so the list already shown stays in place.
 */
package com.jalberix.wialon.presentation.video

import com.jalberix.wialon.e
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.video.SearchVideoUnits
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.UnitModel

import javax.inject.Inject

class VideoListPresenter @Inject constructor(
        private val searchVideoUnits: SearchVideoUnits,
        private val subscriber: EventSubscriber,
        private val appNavigator: AppNavigator) : BaseMvpPresenter<VideoListContract.ContractView>(subscriber), VideoListContract.Presenter {

    private var subscriberUnitUpdateId = ""

    override fun onAttach() {
        // Both triggers reload with the spinner visible.
        setOnSessionRestored { loadUnits(showProgress = true) }
        subscribe(Event.CONNECTIVITY_RESTORED) { loadUnits(showProgress = true) }
    }

    override fun loadUnits(showProgress: Boolean) {
        if(showProgress){
            ifViewAttached { it.showProgressBar(show = true) }
        }
        // Every view call sits inside ifViewAttached, so results arriving after detach never reach
        // a view; on success the list is set before the spinner is hidden.
        searchVideoUnits.execute { searchResult ->
            searchResult.either(
                    failureBlock = {
                        e("Update Data Flags Failure")
                        ifViewAttached {
                            it.showProgressBar(show = false)
                        }
                    },
                    successBlock = { completedUnits ->
                        ifViewAttached {
                            it.onUnitsLoaded(toPresentation(completedUnits))
                            it.showProgressBar(show = false)
                        }
                        subscribeToUpdate()
                    }
            )
        }
    }

    override fun stopUpdate() {
        subscriber.unsubscribe(subscriberUnitUpdateId)
        subscriberUnitUpdateId = ""
    }

    fun subscribeToUpdate() {
    }

    private fun subscribeToCreate() {
        subscribe(Event.UNIT_CREATED) {
            loadUnits()
        }
    }

    override fun goToUnitVideo(unit: UnitModel) {
        appNavigator.showUnitVideoScreen(unit.id, unit.name, false, unit)
    }

    override fun detachView() {
        super.detachView()
        subscriber.unsubscribe(subscriberUnitUpdateId)
    }
}
