/*
 * Converts the remote models parsed from server replies into the data-layer classes used by the
 * repositories. These models are items, profile types, report and notification templates, and user
 * properties. Full items become complete UnitData, GroupData, ResourceData or UserData, with
 * defaults for missing values. toPartialUnitData instead keeps only the fields an update carried,
 * so ItemUpdateParser can merge it into an existing unit. toDataItems routes a map of parsed items
 * by ItemType to the matching list mapper.
 */
package com.jalberix.wialon.remote.item

import com.jalberix.wialon.data.model.FeaturesData
import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.ProfileTypeLibraryItemData
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.VideoParamsData
import com.jalberix.wialon.data.model.item.ItemData.Field
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.model.item.UserPropertyData
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.model.Item
import com.jalberix.wialon.remote.model.NotificationTemplate
import com.jalberix.wialon.remote.model.Property
import com.jalberix.wialon.remote.model.reports.ReportTemplateModel

/**
 * Only the top level is mapped: the key, name and comment of each ProfileType are kept, and its
 * nested items are dropped.
 */
fun List<ProfileType>.toProfileTypesDataList(): List<ProfileTypeLibraryItemData> =
    map { ProfileTypeLibraryItemData(it.key, it.name, it.comment) }

/**
 * Access level -1 (the server's "all rights") when the reply carries none.
 */
fun Item.toUnitData(): UnitData = UnitData(
    id = id ?: 0L,
    name = name ?: "",
    iconUrl = iconUrl,
    userAccessLevel = userAccessLevel ?: -1L,
    resourceId = resourceId,
    hardware = hardware,
    measureSystem = measureSystem,
    position = position?.toData(),
    parameters = parameters,
    videoParams = videoParams?.statusFlags?.let { VideoParamsData(it) },
    videoTimeline = property?.videoTimeline,
    videoChannelMask = property?.videoChannelMaskUserOverride ?: property?.videoChannelMask,
    netConn = netConn
)

/**
 * A unit holding only the fields this (partial) item carries.
 */
fun Item.toPartialUnitData(unitId: Long): UnitData {
    // Starts from a unit holding only its id. Each put below runs only when the item carried that
    // value, and a position also needs a non-null toData result. An absent key therefore causes no
    // put, instead of the defaults that toUnitData fills in.
    val unit = UnitData(unitId)
    name?.let { unit.put(Field.NAME, it) }
    iconUrl?.let { unit.put(Field.ICON, it) }
    userAccessLevel?.let { unit.put(Field.USER_ACCESS_LEVEL, it) }
    resourceId?.let { unit.put(Field.RESOURCE_ID, it) }
    hardware?.let { unit.put(Field.HARDWARE, it) }
    measureSystem?.let { unit.put(Field.MEASURE_SYSTEM, it) }
    position?.toData()?.let { unit.put(Field.POSITION, it) }
    parameters?.let { unit.put(Field.PARAMETERS, it) }
    videoParams?.statusFlags?.let { unit.put(Field.VIDEO_PARAMS, VideoParamsData(it)) }
    // As in toUnitData, the user's channel mask override wins over the unit's own mask; for
    // example, an override of 3 and a mask of 15 store 3.
    property?.videoTimeline?.let { unit.put(Field.VIDEO_TIMELINE, it) }
    (property?.videoChannelMaskUserOverride ?: property?.videoChannelMask)?.let { unit.put(Field.VIDEO_CHANNEL_MASK, it) }
    netConn?.let { unit.put(Field.NET_CONN, it) }
    return unit
}

/**
 * Every item becomes a full UnitData, so missing id, name and access level get 0, "" and -1.
 */
fun List<Item>.toAppUnitDataList(): List<UnitData> = map { it.toUnitData() }

fun List<Item>.toGroupDataList(): List<GroupData> = map {
    // A missing id or name falls back to 0 or "", and missing unit ids to an empty list. The
    // access level stays null, unlike units, which default to -1.
    GroupData(it.id ?: 0L, it.name ?: "", it.iconUrl, it.unitIds ?: emptyList(), it.userAccessLevel)
}

fun List<Item>.toResourceDataList(): List<ResourceData> = map {
    // The id and name get the same defaults as groups, while the access level and measure system
    // pass through as they are, nulls included.
    ResourceData(it.id ?: 0L, it.name ?: "", it.userAccessLevel, it.measureSystem)
}

fun List<ReportTemplateModel>.toReportTemplatesDataList(): List<ReportTemplateData> = map {
    // The id and resource id pass through unchanged; only the name and item type get "" defaults.
    ReportTemplateData(it.id, it.resourceId, it.name ?: "", it.itemType ?: "")
}

fun List<NotificationTemplate>.toNotificationTemplatesDataList(): List<NotificationData> = map {
    // A notification counts as active when its deactivation time is 0 or missing. Any other value,
    // for example 5, marks it inactive.
    NotificationData(it.id ?: 0L, it.resourceId ?: 0L, it.name ?: "", it.text, it.unitIds ?: emptyList(),
        (it.deactivationTime ?: 0L) == 0L)
}

/**
 * Units to UnitData, groups to GroupData, resources to ResourceData; other types are dropped.
 */
fun Map<ItemType, List<*>>.toDataItems(): Map<ItemType, List<*>> {
    // The linked map keeps the input's type order. Types other than the three handled below get no
    // entry at all, so the result can have fewer keys than the input.
    val result = linkedMapOf<ItemType, List<*>>()
    forEach { (type, list) ->
        val items = list.filterIsInstance<Item>()
        when (type) {
            ItemType.AVL_UNIT -> result[type] = items.toAppUnitDataList()
            ItemType.AVL_UNIT_GROUP -> result[type] = items.toGroupDataList()
            ItemType.AVL_RESOURCE -> result[type] = items.toResourceDataList()
            else -> Unit
        }
    }
    return result
}

/**
 * Copies each user setting across one to one. isDefault is always false here, whatever the
 * property holds.
 */
fun Property.toUserPropertyData(): UserPropertyData = UserPropertyData(
    userNotifications = userNotifications,
    isDefault = false,
    mapLayer = mapLayer,
    ringtoneId = ringtoneId,
    timeZone = timeZone,
    showDirection = showDirection,
    monitoringMode = monitoringMode,
    trafficLayer = trafficLayer,
    unitIcons = unitIcons,
    unitNames = unitNames,
    groupUnits = groupUnits,
    geofences = geofences,
    geofenceInsteadAddress = geofenceInsteadAddress,
    gprsDuration = gprsDuration,
    mobileMonitoringUnitIds = mobileMonitoringUnitIds,
    hostingMonitoringUnitIds = hostingMonitoringUnitIds,
    hostingMonitoringUnitsCreatedIds = hostingMonitoringUnitsCreatedIds,
    mobileMonitoringUnitsCreatedIds = mobileMonitoringUnitsCreatedIds,
    mobileMonitoringGroupIds = mobileMonitoringGroupIds,
    hostingMonitoringGroupIds = hostingMonitoringGroupIds,
    email = email,
    addressFormat = addressFormat,
    mapZones = mapZones,
    mapZonesOld = mapZonesOld,
    znsn = znsn,
    zlg = zlg
)

/**
 * The logged-in user; the feature flags come from the account's services ("svcs").
 */
fun Item.toUserData(features: FeaturesData): UserData = UserData(
    id = id ?: 0L,
    resourceId = resourceId ?: 0L,
    name = name ?: "",
    measureUser = measureSystem ?: 0,
    property = property?.toUserPropertyData(),
    isMessagesAvailable = features.isAvailable("messages"),
    isLocatorAvailable = features.isAvailable("locator"),
    isDashboardAvailable = features.isAvailable("dashboard"),
    isReportsAvailable = features.isAvailable("reports"),
    isGeoFencesAvailable = features.isAvailable("geozones"),
    isNotificationsAvailable = features.isAvailable("notifications"),
    isPushAvailable = features.isAvailable("mobile_apps"),
    isSensorsAvailable = features.isAvailable("sensors"),
    isVideoAvailable = features.isAvailable("video"),
    isVideoBillingAvailable = features.isAvailable("video"),
    userAccessLevel = userAccessLevel ?: 1L,
    mobileApps = mobileAppsModels?.values?.map { MobileAppData(it.id, it.appName, it.appId, it.device, it.token) }
)
