package com.jalberix.wialon.data.repository.application

import com.jalberix.wialon.domain.repository.AppSettingsRepository

/**
 * Device-only settings: the application settings plus the map and alert options kept on this
 * device.
 */
interface AppSettingsLocal : AppSettingsRepository {
    fun isClusteringAlreadyChangedAutomatically(): Boolean
    fun setClusteringAlreadyChangedAutomatically(value: Boolean)
    fun getRingtoneId(): Int
    fun setRingtoneId(ringtoneId: Int)
    fun getBlockScreenMode(): Int
    fun setBlockScreenMode(mode: Int)
    fun getShowZoomButton(): Boolean
    fun setShowZoomButton(value: Boolean)
    fun isShowNotificationEventsInHistory(userId: Long, url: String): Boolean
    fun setShowNotificationEventsInHistory(userId: Long, url: String, value: Boolean)
    /**
     * The bottom menu the user arranged, as JSON; null until set.
     */
    fun getNavigationMenuSettings(): String?
    fun setNavigationMenuSettings(json: String)
    fun getDateOfLastLocalExpirationAlert(): Long
    fun setDateOfLastLocalExpirationAlert(date: Long)
}
