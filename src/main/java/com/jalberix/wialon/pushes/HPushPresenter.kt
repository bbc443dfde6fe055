package com.jalberix.wialon.pushes

import com.google.gson.JsonParser
import com.huawei.hms.push.RemoteMessage
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotifications
import com.jalberix.wialon.domain.interactor.notifications.ReceiveNotification
import com.jalberix.wialon.domain.interactor.notifications.UpdateHuaweiPushToken
import javax.inject.Inject

/**
 * The HMS counterpart of FPushPresenter: the same "msg" payload, stored and shown the same way,
 * with the token going to the Huawei push token setting.
 */
class HPushPresenter
@Inject constructor(
    private val handleNotification: HandleNotification,
    private val updateHuaweiPushToken: UpdateHuaweiPushToken,
    private val eventObservable: EventObservable,
    private val receiveNotification: ReceiveNotification,
    private val getUnreadNotifications: GetUnreadNotifications
) {

    lateinit var pushService: FPushesContract.Service

    fun setService(service: FPushesContract.Service) {
        pushService = service
    }

    fun onNewToken(token: String?) {
        updateHuaweiPushToken.setToken(token)
    }

    fun onMessageReceived(message: RemoteMessage) {
        val element = JsonParser.parseString(message.dataOfMap["msg"] ?: return)
        if (element.isJsonObject && element.asJsonObject.has("t")) {
            val parsedMessage = parsePushMessage(element)
            receiveNotification.params(parsedMessage).execute {
                it.either(failureFunction = {}, successFunction = {
                    getUnreadNotifications.execute {
                        it.either(failureFunction = {}, successFunction = { unreadNotifications ->
                            val notification = handleNotification.handleNotification(parsedMessage, unreadNotifications)
                            if (notification != null) {
                                pushService.showNotification(notification, notification.hashCode())
                                eventObservable.notify(Event.NEW_NOTIFICATION_MESSAGE_RECEIVED)
                            }
                        })
                    }
                })
            }
        }
    }
}
