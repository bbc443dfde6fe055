/*
 * Contract for a unit's live streams: the presenter starts with the unit model, loads it by id and
 * opens a stream full screen. It manages an event subscription through the subscribe and
 * unsubscribe pair. The view shows the stream settings and updated units.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel

interface LiveStreamContract {

    interface ContractView : BaseMvpView {
        fun showScreenContents(settings: UnitStreamsSettings)
        fun onUpdateUnit(unitModel: UnitModel)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun onNewViewStateInstance(unitModel: UnitModel)
        fun getUnit(unitId: Long)
        /**
         * streamLink may be null; the LiveStreamController is passed along as the listener.
         */
        fun showFullscreen(streamLink: String?, unitId: Long, channelId: Int, cameraName: String, listener: LiveStreamController)
        fun subscribeToEvents(unitId: Long)
        fun unsubscribeFromEvents()
    }
}
