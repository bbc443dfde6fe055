package com.jalberix.wialon.pushes

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.repository.NotificationRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.SettingsRepository
import com.jalberix.wialon.presentation.MainActivity

/**
 * Builds the system notification for a received push: the new message as title and text, and all
 * unread messages of the user in an inbox list. Null when the user has turned notifications off.
 */
class HandleNotification(
    private val context: Context,
    private val sessionRepository: SessionRepository,
    private val notificationRepository: NotificationRepository,
    private val settingsRepository: SettingsRepository
) {

    fun handleNotification(message: NotificationMessage, unreadNotifications: List<NotificationMessage>): Notification? {
        if (!notificationRepository.isNotificationEnabledByUser()) return null
        val model = NotificationModel(
            sessionRepository.getUserId(), sessionRepository.getUser().name ?: "",
            unreadNotifications, createChannel(), null
        )
        // MainActivity.onNewIntent opens the root's notifications screen for this extra.
        val intent = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra(NOTIFICATION_NAME, message.eventId)
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else PendingIntent.FLAG_UPDATE_CURRENT
        val style = NotificationCompat.InboxStyle().setSummaryText(model.userName)
        model.unreadNotifications.forEach { style.addLine("${it.item.name}: ${it.eventId}") }
        return NotificationCompat.Builder(context, model.channelId ?: CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notifications)
            .setContentTitle(message.item.name)
            .setContentText(message.eventId)
            .setWhen(message.serverTimestamp * 1000)
            .setNumber(model.unreadNotifications.size)
            .setStyle(style)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(PendingIntent.getActivity(context, model.notificationUserId.toInt(), intent, flags))
            .build()
    }

    private fun createChannel(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.notifications), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        return CHANNEL_ID
    }

    companion object {
        const val NOTIFICATION_NAME = "notification_name"
        private const val CHANNEL_ID = "notifications"
    }
}
