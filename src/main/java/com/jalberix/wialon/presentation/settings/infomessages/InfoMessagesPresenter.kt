/*
 * Loads the user's info messages and the server time and shows them when a view is attached. A
 * tapped message is marked read and its details are opened. Whenever the event subscriber reports
 * that CMS messages were updated or removed, the whole list is loaded again, and these
 * subscriptions are made on each attach.
 */
package com.jalberix.wialon.presentation.settings.infomessages

import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages
import com.jalberix.wialon.domain.interactor.usermessages.SetMessageRead
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import javax.inject.Inject

class InfoMessagesPresenter @Inject constructor(
    private val getUserMessages: GetUserMessages,
    private val setMessageRead: SetMessageRead,
    private val getServerTimeWithZone: GetServerTimeWithZone,
    private val appNavigator: AppNavigator,
    subscriber: EventSubscriber
) : BaseMvpPresenter<InfoMessagesContract.ContractView>(subscriber), InfoMessagesContract.Presenter {

    /**
     * Kept between loads, so a failed time request leaves the last known time, or null if none was
     * ever read.
     */
    private var serverTime: ServerTime? = null

    override fun attachView(view: InfoMessagesContract.ContractView) {
        super.attachView(view)
        // Both events lead to a full reload rather than an update of single rows.
        subscribe(Event.CMS_MESSAGES_UPDATED) { loadMessages() }
        subscribe(Event.CMS_MESSAGES_REMOVED) { loadMessages() }
    }

    override fun loadMessages() {
        // The list's times are relative to the server's day, so the server time is read first.
        getServerTimeWithZone.execute {
            // A failed time read keeps the earlier serverTime, and the messages are loaded anyway.
            it.either({}, { time -> time.also { serverTime = it } })
            // Nested so that the message request starts only after the time request has answered.
            getUserMessages.params(needLoadMessages = true).execute {
                it.either({}, { messages ->
                    ifViewAttached { view -> view.showMessages(messages.toList(), serverTime) }
                })
            }
        }
    }

    override fun onMessageClicked(message: UserMessage) {
        // The read mark is sent with an empty callback, and navigation does not wait for it.
        setMessageRead.params(message.id).execute {}
        appNavigator.showInfoMessageDetails(message.source, message.body, message.time)
    }
}
