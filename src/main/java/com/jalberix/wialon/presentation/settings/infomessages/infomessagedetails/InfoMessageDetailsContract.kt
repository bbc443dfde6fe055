/*
 * The details presenter is driven by an explicit onAttach call, and the view receives the server
 * time before it is told to show the message.
 */
package com.jalberix.wialon.presentation.settings.infomessages.infomessagedetails

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.presentation.BaseMvpView

interface InfoMessageDetailsContract {
    interface ContractView : BaseMvpView {
        fun showMessage()
        fun setServerTime(time: ServerTime)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun onAttach()
    }
}
