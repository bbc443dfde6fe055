package com.jalberix.wialon.pushes

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.jalberix.wialon.App
import com.jalberix.wialon.di.component.ServiceComponent
import javax.inject.Inject

class HuaweiPushService : HmsMessageService(), FPushesContract.Service {

    @Inject
    lateinit var pushPresenter: HPushPresenter

    val component: ServiceComponent by lazy {
        App.get(this).component.createServiceComponent()
            .build()
    }

    override fun showNotification(notification: Notification, id: Int) {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(id, notification)
    }

    override fun onCreate() {
        super.onCreate()
        component.injectHMSService(this)
        pushPresenter.setService(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        pushPresenter.onMessageReceived(message)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        pushPresenter.onNewToken(token)
    }
}
