package com.jalberix.wialon.pushes

import android.app.Notification
import com.google.firebase.messaging.RemoteMessage

interface FPushesContract {

    interface Presenter {
        fun setService(service: Service)
        fun onNewToken(token: String)
        fun onMessageReceived(message: RemoteMessage)
    }

    interface Service {
        fun showNotification(notification: Notification, id: Int)
    }
}
