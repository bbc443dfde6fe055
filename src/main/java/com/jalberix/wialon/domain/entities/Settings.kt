/*
 * Holds one immutable snapshot of user and app settings: the user id, a nullable sid, map and
 * lock-screen modes, display and alert flags, a ringtone id and the main API URL.
 */
package com.jalberix.wialon.domain.entities

class Settings(
    val userId: Long,
    val sid: String?,
    val mapLayer: Int,
    val isGroupUnits: Boolean,
    val isClusteringAlreadyChangedAutomatically: Boolean,
    val isUseUnitIcon: Boolean,
    val isUseUnitName: Boolean,
    val isUseGeoFencesInsteadAddress: Boolean,
    val isUseGeoFences: Boolean,
    val isShowZoomButton: Boolean,
    val isUseGoogleTraffic: Boolean,
    val isExpirationAlertFull: Boolean,
    val ringtoneId: Int,
    val blockScreenMode: Int,
    val isShowNotificationEventsInHistory: Boolean,
    val mainApiUrl: String
)
