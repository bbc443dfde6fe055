/*
 * Turns incoming push payloads into shown notifications and forwards token changes to a token use
 * case. A message's "msg" field is parsed as JSON, recorded through the receive use case, and then
 * the unread list is fetched. Both the unread list and the parsed message are handed to the
 * notification builder. A non-null result is posted through the registered service, and an event
 * is broadcast. setService has to be called before any message can be shown.
 */
package com.jalberix.wialon.pushes

import android.app.Notification
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotifications
import com.jalberix.wialon.domain.interactor.notifications.ReceiveNotification
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken
import javax.inject.Inject

class FPushPresenter
@Inject constructor(
    private val handleNotification: HandleNotification,
    private val updateFcmToken: UpdateFcmToken,
    private val eventObservable: EventObservable,
    private val receiveNotification: ReceiveNotification,
    internal val getUnreadNotifications: GetUnreadNotifications
) : FPushesContract.Presenter {

    // The lateinit property throws if a notification is shown before setService has run.
    lateinit var pushService: FPushesContract.Service

    override fun setService(service: FPushesContract.Service) {
        pushService = service
    }

    override fun onNewToken(token: String) {
        updateFcmToken.setToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage): Unit = with(message.data) {
        // An empty data payload, or one without "msg", produces no notification.
        if (isEmpty()) return
        val messageString = this["msg"]?.toString() ?: return
        val element = JsonParser().parse(messageString)
        // Only a JSON object that contains the key "t" is handled; arrays, primitives and objects
        // without "t" are ignored.
        if (element.isJsonObject && element.asJsonObject != null && element.asJsonObject.has("t")) {
            val parsedMessage = parsePushMessage(element)
            // The steps are chained, so the unread list is fetched only after recording succeeds;
            // a failure at either step ends handling without any notification.
            receiveNotification.params(parsedMessage).execute {
                it.either(
                    failureFunction = {}, successFunction = {
                        getUnreadNotifications.execute {
                            it.either(
                                failureFunction = {},
                                successFunction = { unreadNotifications ->
                                    handleNotification(unreadNotifications, parsedMessage)
                                }
                            )
                        }
                    }
                )
            }
        }
    }

    // A null result from the builder means nothing is posted and no event fires.
    internal fun handleNotification(
        unreadNotifications: List<NotificationMessage>,
        parsedMessage: NotificationMessage
    ) {
        val notification = handleNotification.handleNotification(parsedMessage, unreadNotifications)
        if (notification != null) {
            // The notification's own hashCode serves as its id, and the manager replaces any shown
            // notification that has the same id.
            pushService.showNotification(notification, notification.hashCode())
            // Listeners are told about the new message only after it has been posted.
            eventObservable.notify(Event.NEW_NOTIFICATION_MESSAGE_RECEIVED)
        }
    }

    private fun handleNotification() {

    }
}
