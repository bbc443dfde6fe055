package com.jalberix.wialon.data.model.item

import com.jalberix.wialon.data.model.UserNotificationModel

/**
 * The user's properties that the app keeps (map settings, monitoring lists, info messages). A
 * value left null was not sent by the server.
 */
class UserPropertyData(
    val userNotifications: List<UserNotificationModel>?,
    val isDefault: Boolean = false,
    val mapLayer: Int? = null,
    val ringtoneId: Int? = null,
    val timeZone: Int? = null,
    val showDirection: Int? = null,
    val monitoringMode: Boolean? = null,
    val trafficLayer: Boolean? = null,
    val unitIcons: Boolean? = null,
    val unitNames: Boolean? = null,
    val groupUnits: Boolean? = null,
    val geofences: Boolean? = null,
    val geofenceInsteadAddress: Boolean? = null,
    val gprsDuration: Long? = null,
    val mobileMonitoringUnitIds: List<Long>? = null,
    val hostingMonitoringUnitIds: List<Long>? = null,
    val hostingMonitoringUnitsCreatedIds: List<Long>? = null,
    val mobileMonitoringUnitsCreatedIds: List<Long>? = null,
    val mobileMonitoringGroupIds: Map<Long, List<Long>>? = null,
    val hostingMonitoringGroupIds: Map<Long, List<Long>>? = null,
    val email: String? = null,
    val addressFormat: String? = null,
    val mapZones: String? = null,
    val mapZonesOld: String? = null,
    val znsn: String? = null,
    val zlg: String? = null
)
