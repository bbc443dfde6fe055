/*
 * Lets the info messages controller ask for the list and report taps. The presenter hands back the
 * messages together with the server time used to format them.
 */
package com.jalberix.wialon.presentation.settings.infomessages

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.presentation.BaseMvpView

interface InfoMessagesContract {
    interface ContractView : BaseMvpView {
        fun showMessages(messages: List<UserMessage>, serverTime: ServerTime?)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun loadMessages()
        fun onMessageClicked(message: UserMessage)
    }
}
