package com.jalberix.wialon.data.model.item

/**
 * One entry of the user's "mapps" list: a registered mobile app (push token and device).
 */
data class MobileAppData(
    val id: Long?,
    val appName: String? = null,
    val appId: String? = null,
    val device: String? = null,
    val token: String? = null
)
