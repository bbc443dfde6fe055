/*
 * Stores the login session and the user's settings in the "session" SharedPreferences file, as
 * single keys or as JSON lists and maps. initSession writes the server answer and passes the user
 * item to updateUserFields, which later partial user updates also call. Every getter then reads
 * back with a default for missing keys. Camera visibility settings are kept per unit and per video
 * file in a second file that logout leaves alone. Template lists, the type library and the video
 * map unit sit in volatile fields, and logout clears them together with the session file.
 */
package com.jalberix.wialon.local.prefs

import android.content.Context
import com.jalberix.wialon.data.model.FeaturesData
import com.jalberix.wialon.data.model.ProfileTypeLibraryItemData
import com.jalberix.wialon.data.model.SessionData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.item.ItemData.Field
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.UnitStreamsSettingsData
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.data.wialon.ItemType
import java.util.Locale
import java.util.SimpleTimeZone

/**
 * Session and user state in the "session" file, cleared by logout. Camera settings live in the
 * "video_settings" file, which outlives sessions. Templates and the video map unit are kept in
 * memory for the session.
 */
class SessionPrefs(private val context: Context) : PrefsStore(context, "session"), SessionLocal {

    /**
     * Keys are "unit:<unitId>" for live streams and "file:<unitId>:<fileTimestamp>" for recorded
     * files, and logout does not clear this file.
     */
    private val videoPrefs = context.getSharedPreferences("video_settings", Context.MODE_PRIVATE)

    /**
     * Volatile, and each setter swaps in a new list, so other threads see the latest reference.
     * Logout resets these four fields.
     */
    @Volatile private var notificationTemplates: List<NotificationData> = emptyList()
    @Volatile private var reportTemplates: List<ReportTemplateData> = emptyList()
    @Volatile private var typeLibrary: List<ProfileTypeLibraryItemData> = emptyList()
    @Volatile private var unitForVideoMap: UnitData? = null

    override fun initSession(session: SessionData) {
        // Compared before SID is overwritten. On a first login the stored sid is null, so the flag
        // is set then as well. Here the flag is only ever set, not cleared.
        if (getSid() != session.sessionId) setSidChanged(true)
        put(SID, session.sessionId)
        put(AJAX_VERSION, session.ajaxVersion)
        put(LOCAL_VERSION, session.localVersion)
        put(SERVER_URL, session.baseUrl)
        putJson(FEATURES, session.features)
        // Records the server time together with the device clock, which getServerTime uses to
        // advance it.
        setServerTime(session.serverTime)
        // The session's user item goes through the same path as later partial updates.
        updateUserFields(session.user)
    }

    /**
     * Null when no features were stored or they were stored as null.
     */
    override fun getFeatures(): FeaturesData? = getJson(FEATURES)

    /**
     * Takes the fields the user item holds, so a partial update from the events changes only what
     * it carries.
     */
    override fun updateUserFields(user: UserData) {
        if (user.has(Field.ID)) put(USER_ID, user.id)
        if (user.has(Field.NAME)) put(USER_NAME, user.name)
        if (user.has(Field.MEASURE_SYSTEM)) put(MEASURE_USER, user.measureUser)
        if (user.has(Field.USER_ACCESS_LEVEL)) put(USER_ACCESS_LEVEL, user.userAccessLevel)
        if (user.has(Field.MOBILE_APP)) putJson(MOBILE_APPS, user.mobileApps)
        // The resource id has no field flag. A 0 counts as absent, so an update never resets it to
        // 0.
        if (user.resourceId != 0L) put(RESOURCE_ID, user.resourceId)
        // A default property has nothing to apply. Inside a real one, each setting is still
        // written only when it is non-null.
        if (!user.has(Field.PROPERTY) || user.property.isDefault) return
        val property = user.property
        property.mapLayer?.let { put(MAP_LAYER, it) }
        property.timeZone?.let { put(TIME_ZONE, it) }
        // Stored as a Boolean: any non-zero number means the direction is shown.
        property.showDirection?.let { put(SHOW_DIRECTION, it != 0) }
        property.monitoringMode?.let { put(HOSTING_MODE, it) }
        property.trafficLayer?.let { put(GOOGLE_TRAFFIC, it) }
        property.unitIcons?.let { put(UNIT_ICON, it) }
        property.unitNames?.let { put(UNIT_NAME, it) }
        property.groupUnits?.let { put(GROUP_UNITS, it) }
        property.geofences?.let { put(GEOFENCES, it) }
        property.geofenceInsteadAddress?.let { put(GEOFENCES_INSTEAD_ADDRESS, it) }
        property.gprsDuration?.let { put(GPRS_DURATION, it) }
        property.email?.let { put(EMAIL, it) }
        property.addressFormat?.let { put(ADDRESS_FORMAT, it) }
        property.mapZones?.let { put(MAP_ZONES, it) }
        // Unit lists resolve to the List overload and group maps to the Map overload, and each
        // writes the hosting or the mobile key.
        property.hostingMonitoringUnitIds?.let { updateMonitoringIds(it, true) }
        property.mobileMonitoringUnitIds?.let { updateMonitoringIds(it, false) }
        property.hostingMonitoringGroupIds?.let { updateMonitoringIds(it, true) }
        property.mobileMonitoringGroupIds?.let { updateMonitoringIds(it, false) }
        // Kept apart from the monitored lists and read back by getUpdatedMonitoringUnitIds and
        // getUpdatedMobileMonitoringUnitIds.
        property.hostingMonitoringUnitsCreatedIds?.let { putJson(UPDATED_UNITS, it) }
        property.mobileMonitoringUnitsCreatedIds?.let { putJson(UPDATED_MOBILE_UNITS, it) }
    }

    override fun updateMonitoringIds(units: List<Long>, isHosting: Boolean) =
        putJson(if (isHosting) HOSTING_UNITS else MOBILE_UNITS, units)

    override fun updateMonitoringIds(groups: Map<Long, List<Long>>, isHosting: Boolean) =
        putJson(if (isHosting) HOSTING_GROUPS else MOBILE_GROUPS, groups)

    override fun getAjaxVersion(): String = prefs.getString(AJAX_VERSION, "") ?: ""

    /**
     * The stored monitoring mode chooses the hosting or the mobile lists. In units mode the group
     * set is empty and units come from the plain list. Otherwise units are the ones inside the
     * monitored groups. Resources are the ids that have an access entry.
     */
    override fun getAllSessionIds(isUnitsMonitoringMode: Boolean): Map<ItemType, Set<Long>> {
        val isHosting = isHostingMonitoringMode()
        return mapOf(
            ItemType.AVL_UNIT to getMonitoringUnitIds(isHosting, isUnitsMonitoringMode).toSet(),
            ItemType.AVL_UNIT_GROUP to
                    (if (isUnitsMonitoringMode) emptySet() else getMonitoringGroupsIds(isHosting).toSet()),
            ItemType.AVL_RESOURCE to getAllResourcesAccess().keys
        )
    }

    /**
     * The units tab lists the monitored units; the groups tab the units of the monitored groups.
     */
    override fun getMonitoringUnitIds(isHosting: Boolean, isUnitsTab: Boolean): List<Long> =
        if (isUnitsTab) getJson<List<Long>>(if (isHosting) HOSTING_UNITS else MOBILE_UNITS) ?: emptyList()
        else groups(isHosting).values.flatten().distinct()

    /**
     * Created-units list written by updateUserFields, or empty when none was stored.
     */
    override fun getUpdatedMonitoringUnitIds(): List<Long> = getJson<List<Long>>(UPDATED_UNITS) ?: emptyList()

    override fun getUpdatedMobileMonitoringUnitIds(): List<Long> =
        getJson<List<Long>>(UPDATED_MOBILE_UNITS) ?: emptyList()

    override fun getMonitoringGroupsIds(isHosting: Boolean): List<Long> = groups(isHosting).keys.toList()

    /**
     * Maps each group id to its unit ids, and Gson reads the JSON object keys back as Long.
     * Example: {1:[10,11], 2:[11,12]} gives units [10, 11, 12] for the groups tab after flatten
     * and distinct, and groups [1, 2].
     */
    private fun groups(isHosting: Boolean): Map<Long, List<Long>> =
        getJson<Map<Long, List<Long>>>(if (isHosting) HOSTING_GROUPS else MOBILE_GROUPS) ?: emptyMap()

    /**
     * 0 when the time has not been set since the last logout.
     */
    override fun getLastUserRefreshTime(): Long = prefs.getLong(LAST_USER_REFRESH, 0L)

    override fun setLastUserRefreshTime(time: Long) = put(LAST_USER_REFRESH, time)

    /**
     * Maps each resource id to its access value. It is also the source of the resource ids in
     * getAllSessionIds.
     */
    override fun getAllResourcesAccess(): Map<Long, Long> = getJson<Map<Long, Long>>(RESOURCE_ACCESS) ?: emptyMap()

    override fun getResourceAccess(resourceId: Long): Long? = getAllResourcesAccess()[resourceId]

    /**
     * Null when the current resource id (0 when unset) has no access entry.
     */
    override fun getCurrentResourceAccess(): Long? = getResourceAccess(getResourceId())

    override fun getResources(): List<String> = getJson<List<String>>(RESOURCES) ?: emptyList()

    override fun getResourceId(): Long = prefs.getLong(RESOURCE_ID, 0L)

    override fun getUserEmail(): String? = prefs.getString(EMAIL, null)

    override fun setResources(resources: List<String>) = putJson(RESOURCES, resources)

    override fun setResourceAccess(userAccessLevel: Map<Long, Long>) = putJson(RESOURCE_ACCESS, userAccessLevel)

    override fun setResourceMeasure(measureResource: Map<Long, Int>) = putJson(RESOURCE_MEASURE, measureResource)

    override fun getCurrentUnitId(): Long? = getLongOrNull(CURRENT_UNIT_ID)

    /**
     * Null removes the key, so the getter returns null again rather than 0.
     */
    override fun setCurrentUnitId(currentUnitId: Long?) = put(CURRENT_UNIT_ID, currentUnitId)

    override fun getDateOfExpiration(): Long? = getLongOrNull(DATE_OF_EXPIRATION)

    /**
     * Missing values come back as 0 and an empty URL.
     */
    override fun getDateOfExpirationAlert(): Pair<Long, String> =
        Pair(prefs.getLong(DATE_OF_EXPIRATION, 0L), getServerUrl() ?: "")

    override fun getMapLayer(): Int = prefs.getInt(MAP_LAYER, 0)

    /**
     * Geofence use as a 0 or 1 flag.
     */
    override fun getZonesFlag(): Int = if (isUseGeoFences()) 1 else 0

    override fun setMapLayer(layer: Int) = put(MAP_LAYER, layer)

    override fun getUserId(): Long = prefs.getLong(USER_ID, 0L)

    override fun getUserName(): String? = prefs.getString(USER_NAME, null)

    override fun getUserAccessLevel(): Long = prefs.getLong(USER_ACCESS_LEVEL, 0L)

    /**
     * Null when no settings were saved for this unit.
     */
    override fun getUnitStreamsSettings(unitId: Long): UnitStreamsSettingsData? =
        videoPrefs.getString("unit:$unitId", null)?.let { gson.fromJson(it, UnitStreamsSettingsData::class.java) }

    override fun saveUnitForVideoMap(item: UnitData) {
        unitForVideoMap = item
    }

    /**
     * Throws NullPointerException when saveUnitForVideoMap has not been called since creation or
     * since the last logout.
     */
    override fun getUnitForVideoMap(): UnitData = unitForVideoMap!!

    /**
     * Overwrites any earlier settings for the unit.
     */
    override fun saveUnitStreamsSettings(unitId: Long, settings: UnitStreamsSettingsData) =
        videoPrefs.edit().putString("unit:$unitId", gson.toJson(settings)).apply()

    /**
     * Settings are kept per recorded file, so one unit can have a different set for each
     * timestamp.
     */
    override fun getVideoFilesCameraVisibilitySettings(unitId: Long, fileTimestamp: String): UnitStreamsSettingsData? =
        videoPrefs.getString("file:$unitId:$fileTimestamp", null)
            ?.let { gson.fromJson(it, UnitStreamsSettingsData::class.java) }

    override fun saveVideoFilesCameraVisibilitySettings(unitId: Long, fileTimestamp: String,
                                                        settings: UnitStreamsSettingsData) =
        videoPrefs.edit().putString("file:$unitId:$fileTimestamp", gson.toJson(settings)).apply()

    override fun canChangeServer(): Boolean = true

    /**
     * Null, not 0, when the property never carried a GPRS duration.
     */
    override fun getGPRSDuration(): Long? = getLongOrNull(GPRS_DURATION)

    override fun getServerUrl(): String? = prefs.getString(SERVER_URL, null)

    /**
     * 0 when no server URL is stored.
     */
    override fun getServerUrlHash(): Int = getServerUrl()?.hashCode() ?: 0

    /**
     * The last known server time advanced by the time passed on this device since.
     */
    override fun getServerTime(): Long {
        // Milliseconds since setServerTime on this device, in whole seconds. With no stored moment
        // this is about 0, and the device time in seconds is used as the base instead. Example:
        // server time 1000 stored 5500 ms ago gives 1000 + 5500 / 1000 = 1005.
        val passed = (System.currentTimeMillis() - prefs.getLong(SERVER_TIME_SET_AT, System.currentTimeMillis())) / 1000
        return prefs.getLong(SERVER_TIME, System.currentTimeMillis() / 1000) + passed
    }

    /**
     * The user's time zone offset in seconds.
     */
    override fun getTimeZone(): Int = prefs.getInt(TIME_ZONE, 0)

    /**
     * Same seconds offset as getTimeZone, with no conversion.
     */
    override fun getTimeZoneInServerFormat(): Int = getTimeZone()

    override fun getServerTimeWithZone(): ServerTime = getServerTimeWithDstZone(getServerTime())

    /**
     * Adds an hour to the offset when time falls into one of the DST intervals set by setDst.
     */
    override fun getServerTimeWithDstZone(time: Long): ServerTime {
        // Stored as [from1, to1, from2, to2]. The second pair may be null and is then skipped.
        val dst = getJson<List<Long?>>(DST) ?: emptyList()
        val inDst = (0 until dst.size / 2).any { i ->
            val from = dst[2 * i]
            val to = dst[2 * i + 1]
            // Half-open: a time equal to the end is already outside DST.
            from != null && to != null && time in from until to
        }
        // Seconds turned into the milliseconds that SimpleTimeZone takes. Example: offset 10800
        // inside DST gives (10800 + 3600) * 1000 = 14400000.
        val offsetMs = (getTimeZone() + if (inDst) 3600 else 0) * 1000
        return ServerTime(time, SimpleTimeZone(offsetMs, "server"))
    }

    override fun setServerTime(serverTime: Long) {
        put(SERVER_TIME, serverTime)
        // Paired with SERVER_TIME so the elapsed time can be computed later.
        put(SERVER_TIME_SET_AT, System.currentTimeMillis())
    }

    override fun setDateTimeFormat(dateTimeFormat: String) = put(DATE_TIME_FORMAT, dateTimeFormat)

    override fun getDateTimeFormat(): String? = prefs.getString(DATE_TIME_FORMAT, null)

    /**
     * The order must match the pair reading in getServerTimeWithDstZone.
     */
    override fun setDst(dstFrom1: Long, dstTo1: Long, dstFrom2: Long?, dstTo2: Long?) =
        putJson(DST, listOf(dstFrom1, dstTo1, dstFrom2, dstTo2))

    /**
     * Taken from the device locale, not from stored preferences.
     */
    override fun getLang(): String? = Locale.getDefault().language

    override fun getSid(): String? = prefs.getString(SID, null)

    /**
     * False until initSession sees a new sid, or after setSidChanged(false).
     */
    override fun isSidChanged(): Boolean = prefs.getBoolean(SID_CHANGED, false)

    override fun setSidChanged(value: Boolean) = put(SID_CHANGED, value)

    override fun getToken(): String? = prefs.getString(TOKEN, null)

    override fun getVideoToken(): String? = prefs.getString(VIDEO_TOKEN, null)

    override fun setToken(token: String) = put(TOKEN, token)

    override fun setVideoToken(token: String) = put(VIDEO_TOKEN, token)

    override fun isGroupUnits(): Boolean = prefs.getBoolean(GROUP_UNITS, false)

    /**
     * Chooses the hosting or the mobile lists in getAllSessionIds. It is stored from the user
     * property.
     */
    override fun isHostingMonitoringMode(): Boolean = prefs.getBoolean(HOSTING_MODE, false)

    override fun setMonitoringMode(isHosting: Boolean) = put(HOSTING_MODE, isHosting)

    override fun setShowDirection(value: Boolean) = put(SHOW_DIRECTION, value)

    override fun isShowDirection(): Boolean = prefs.getBoolean(SHOW_DIRECTION, false)

    override fun setShowZoomButton(value: Boolean) = put(SHOW_ZOOM_BUTTON, value)

    override fun isShowZoomButton(): Boolean = prefs.getBoolean(SHOW_ZOOM_BUTTON, false)

    override fun setUseGoogleTraffic(value: Boolean) = put(GOOGLE_TRAFFIC, value)

    override fun setUseGroupUnits(value: Boolean) = put(GROUP_UNITS, value)

    override fun isUseGoogleTraffic(): Boolean = prefs.getBoolean(GOOGLE_TRAFFIC, false)

    override fun isUseUnitIcon(): Boolean = prefs.getBoolean(UNIT_ICON, false)

    override fun isUseUnitName(): Boolean = prefs.getBoolean(UNIT_NAME, false)

    override fun setUseUnitIcon(value: Boolean) = put(UNIT_ICON, value)

    override fun setUseUnitName(value: Boolean) = put(UNIT_NAME, value)

    override fun isUseGeoFences(): Boolean = prefs.getBoolean(GEOFENCES, false)

    override fun isUseGeoFencesInsteadAddress(): Boolean = prefs.getBoolean(GEOFENCES_INSTEAD_ADDRESS, false)

    override fun setUseGeoFences(value: Boolean) = put(GEOFENCES, value)

    override fun setUseGeoFencesInsteadAddress(value: Boolean) = put(GEOFENCES_INSTEAD_ADDRESS, value)

    override fun isExpirationAlertFull(): Boolean = prefs.getBoolean(EXPIRATION_ALERT_FULL, false)

    override fun setExpirationAlertFull(isExpirationAlertFull: Boolean) =
        put(EXPIRATION_ALERT_FULL, isExpirationAlertFull)

    override fun isParametersAvailable(): Boolean = true

    /**
     * Kept only in memory, and empty after logout or in a new instance until
     * setNotificationTemplates runs.
     */
    override fun getNotificationTemplates(): List<NotificationData> = notificationTemplates

    override fun setNotificationTemplates(list: List<NotificationData>) {
        notificationTemplates = list
    }

    override fun getReportTemplates(): List<ReportTemplateData> = reportTemplates

    override fun setReportTemplates(reportTemplates: List<ReportTemplateData>) {
        this.reportTemplates = reportTemplates
    }

    /**
     * The address format property reads "flags_distance_radius".
     */
    override fun getAddressFormatFlags(): Int? = addressFormatPart(0)?.toIntOrNull()

    override fun getAddressFormatDistFromUnit(): Double? = addressFormatPart(1)?.toDoubleOrNull()

    override fun getAddressFormatCityRadius(): Double? = addressFormatPart(2)?.toDoubleOrNull()

    /**
     * Example: "3_10.5_2" gives flags 3, distance 10.5 and radius 2.0. A missing or non-numeric
     * part gives null.
     */
    private fun addressFormatPart(index: Int): String? =
        prefs.getString(ADDRESS_FORMAT, null)?.split("_")?.getOrNull(index)

    override fun getMapZones(): HashMap<Long, List<Long>> =
        try {
            // Any parse failure yields an empty map instead of an exception, unlike the other JSON
            // getters here.
            getJson<HashMap<Long, List<Long>>>(MAP_ZONES) ?: HashMap()
        } catch (e: Exception) {
            HashMap()
        }

    override fun isIgnoreGeoFencesVisibilityUpdate(): Boolean = prefs.getBoolean(IGNORE_GEOFENCES_UPDATE, false)

    override fun setIgnoreGeoFencesVisibilityUpdate(value: Boolean) = put(IGNORE_GEOFENCES_UPDATE, value)

    /**
     * Read from the current resources on every call, not stored.
     */
    override fun getDeviceDensity(): Int = context.resources.displayMetrics.densityDpi

    override fun setFirstWeekDay(firstDayOfWeek: Int) = put(FIRST_WEEK_DAY, firstDayOfWeek)

    /**
     * 1 when never set.
     */
    override fun getFirstWeekDay(): Int = prefs.getInt(FIRST_WEEK_DAY, 1)

    override fun getGeoFencesParam(): String = prefs.getString(GEOFENCES_PARAM, "") ?: ""

    /**
     * The registration with this token, or an empty one (null id) when there is none.
     */
    override fun getMobileApp(fcmToken: String): MobileAppData =
        getMobileAppProperties().firstOrNull { it.token == fcmToken } ?: MobileAppData(null)

    /**
     * The list stored from the user's mobile app field and changed by add and remove below.
     */
    override fun getMobileAppProperties(): List<MobileAppData> =
        getJson<List<MobileAppData>>(MOBILE_APPS) ?: emptyList()

    /**
     * Appends without checking for an existing equal entry.
     */
    override fun addMobileApp(mobileAppData: MobileAppData) =
        putJson(MOBILE_APPS, getMobileAppProperties() + mobileAppData)

    /**
     * Removes only the first element equal to the argument, by MobileAppData's equals.
     */
    override fun removeMobileApp(mobileAppData: MobileAppData) =
        putJson(MOBILE_APPS, getMobileAppProperties() - mobileAppData)

    override fun getTypeLibrary(): List<ProfileTypeLibraryItemData> = typeLibrary

    override fun setTypeLibrary(typeLibraryItems: List<ProfileTypeLibraryItemData>) {
        typeLibrary = typeLibraryItems
    }

    override fun isWialonLocalExpired(): Boolean = false

    /**
     * Local versions read like "2204"; an empty version is not a Local server.
     */
    override fun isLocalVersionLowerThan2204(): Boolean {
        // Keeps digits only, then the first four. Example: "2104.1" becomes 2104, which is lower.
        // "2304" is not. An empty or digitless version gives null and so false.
        val version = prefs.getString(LOCAL_VERSION, "")?.filter { it.isDigit() }?.take(4)?.toIntOrNull()
        return version != null && version < 2204
    }

    override fun getCurrentResourceMeasure(): Int = getResourceMeasure(getResourceId())

    /**
     * Falls back to the user's own measure system when no map is stored or the resource has no
     * entry.
     */
    override fun getResourceMeasure(resourceId: Long): Int =
        getJson<Map<Long, Int>>(RESOURCE_MEASURE)?.get(resourceId) ?: getMeasureUser()

    override fun getVideoMapUnitID(): Long? = getLongOrNull(VIDEO_MAP_UNIT_ID)

    override fun saveVideoMapUnitId(unitId: Long?) = put(VIDEO_MAP_UNIT_ID, unitId)

    override fun getUserMoveDuration(): Long = prefs.getLong(USER_MOVE_DURATION, 0L)

    override fun setGeoFencesParam(param: String) = put(GEOFENCES_PARAM, param)

    override fun getMeasureUser(): Int = prefs.getInt(MEASURE_USER, 0)

    override fun logout() {
        // Clears only the session file, so the video settings file keeps camera choices across
        // logins.
        prefs.edit().clear().apply()
        // In-memory state is reset as well, since it belongs to the ended session.
        notificationTemplates = emptyList()
        reportTemplates = emptyList()
        typeLibrary = emptyList()
        unitForVideoMap = null
    }

    /**
     * Key names inside the "session" file. Renaming one loses the value stored under the old name.
     */
    companion object {
        private const val SID = "sid"
        private const val FEATURES = "features"
        private const val SID_CHANGED = "sid_changed"
        private const val TOKEN = "token"
        private const val VIDEO_TOKEN = "video_token"
        private const val AJAX_VERSION = "ajax_version"
        private const val LOCAL_VERSION = "local_version"
        private const val SERVER_URL = "server_url"
        private const val SERVER_TIME = "server_time"
        private const val SERVER_TIME_SET_AT = "server_time_set_at"
        private const val TIME_ZONE = "time_zone"
        private const val DST = "dst"
        private const val DATE_TIME_FORMAT = "date_time_format"
        private const val USER_ID = "user_id"
        private const val USER_NAME = "user_name"
        private const val MEASURE_USER = "measure_user"
        private const val USER_ACCESS_LEVEL = "user_access_level"
        private const val USER_MOVE_DURATION = "user_move_duration"
        private const val LAST_USER_REFRESH = "last_user_refresh"
        private const val EMAIL = "email"
        private const val MOBILE_APPS = "mobile_apps"
        private const val RESOURCE_ID = "resource_id"
        private const val RESOURCES = "resources"
        private const val RESOURCE_ACCESS = "resource_access"
        private const val RESOURCE_MEASURE = "resource_measure"
        private const val CURRENT_UNIT_ID = "current_unit_id"
        private const val VIDEO_MAP_UNIT_ID = "video_map_unit_id"
        private const val DATE_OF_EXPIRATION = "date_of_expiration"
        private const val MAP_LAYER = "map_layer"
        private const val SHOW_DIRECTION = "show_direction"
        private const val SHOW_ZOOM_BUTTON = "show_zoom_button"
        private const val GOOGLE_TRAFFIC = "google_traffic"
        private const val GROUP_UNITS = "group_units"
        private const val UNIT_ICON = "unit_icon"
        private const val UNIT_NAME = "unit_name"
        private const val GEOFENCES = "geofences"
        private const val GEOFENCES_INSTEAD_ADDRESS = "geofences_instead_address"
        private const val GEOFENCES_PARAM = "geofences_param"
        private const val IGNORE_GEOFENCES_UPDATE = "ignore_geofences_update"
        private const val EXPIRATION_ALERT_FULL = "expiration_alert_full"
        private const val GPRS_DURATION = "gprs_duration"
        private const val ADDRESS_FORMAT = "address_format"
        private const val MAP_ZONES = "map_zones"
        private const val FIRST_WEEK_DAY = "first_week_day"
        private const val HOSTING_MODE = "hosting_mode"
        private const val HOSTING_UNITS = "hosting_units"
        private const val MOBILE_UNITS = "mobile_units"
        private const val HOSTING_GROUPS = "hosting_groups"
        private const val MOBILE_GROUPS = "mobile_groups"
        private const val UPDATED_UNITS = "updated_units"
        private const val UPDATED_MOBILE_UNITS = "updated_mobile_units"
    }
}
