/*
 * Holds an item's custom properties as mutable nullable fields, each left null when its key is
 * missing, JSON null or unreadable. parseProperty fills every field except userNotifications, and
 * parseMessagesProperty sets only userNotifications, from a message array.
 */
package com.jalberix.wialon.remote.model

import com.jalberix.wialon.data.model.UserNotificationModel
import com.jalberix.wialon.data.model.VideoTimelineModel

/**
 * An item's custom properties ("prp"), as parseProperty reads them.
 */
class Property {
    var gprsDuration: Long? = null
    var mapLayer: Int? = null
    var ringtoneId: Int? = null
    var timeZone: Int? = null
    var showDirection: Int? = null
    /**
     * Read from an int or a numeric string, and any nonzero value counts as true, so "2" also
     * gives true.
     */
    var imageRotation: Boolean? = null
    var monitoringMode: Boolean? = null
    var trafficLayer: Boolean? = null
    var unitIcons: Boolean? = null
    var unitNames: Boolean? = null
    var groupUnits: Boolean? = null
    var geofences: Boolean? = null
    var geofenceInsteadAddress: Boolean? = null
    /**
     * Parsed from a JSON string holding an array, with repeats removed; a value that can't be
     * parsed gives [0].
     */
    var mobileMonitoringUnitIds: List<Long>? = null
    var hostingMonitoringUnitIds: List<Long>? = null
    var hostingMonitoringUnitsCreatedIds: List<Long>? = null
    var mobileMonitoringUnitsCreatedIds: List<Long>? = null
    /**
     * Group id 0 appears only in the fallback map {0: [0]}, which parseGroupIds returns for an
     * empty or unreadable value.
     */
    var mobileMonitoringGroupIds: Map<Long, List<Long>>? = null
    var hostingMonitoringGroupIds: Map<Long, List<Long>>? = null
    var email: String? = null
    var addressFormat: String? = null
    var mapZonesOld: String? = null
    var mapZones: String? = null
    var znsn: String? = null
    var zlg: String? = null
    var videoTimeline: VideoTimelineModel? = null
    var videoChannelMask: Int? = null
    var videoChannelMaskUserOverride: Int? = null
    var userNotifications: List<UserNotificationModel>? = null
}
