package com.jalberix.wialon.presentation.settings.infomessages.infomessagedetails

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import javax.inject.Inject

/**
 * The message's time is shown relative to the server's day, so the server time comes first.
 */
class InfoMessageDetailsPresenter @Inject constructor(
    private val getServerTimeWithZone: GetServerTimeWithZone
) : MvpBasePresenter<InfoMessageDetailsContract.ContractView>(), InfoMessageDetailsContract.Presenter {

    override fun onAttach() {
        getServerTimeWithZone.execute {
            it.either({}, { serverTime ->
                ifViewAttached { view ->
                    view.setServerTime(serverTime)
                    view.showMessage()
                }
            })
        }
    }
}
