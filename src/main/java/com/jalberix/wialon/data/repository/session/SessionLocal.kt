/*
 * Declares the store of per-session state that the data layer reads and writes: session and user
 * data, resource access and measures, monitoring id lists, server time, time zone and DST, tokens,
 * map display toggles, cached templates and mobile-app registrations. Most values come as a getter
 * and setter pair. initSession takes a whole SessionData, and logout takes nothing and returns
 * nothing.
 */
package com.jalberix.wialon.data.repository.session

import com.jalberix.wialon.data.model.FeaturesData
import com.jalberix.wialon.data.model.ProfileTypeLibraryItemData
import com.jalberix.wialon.data.model.SessionData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.UnitStreamsSettingsData
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.data.wialon.ItemType

interface SessionLocal {

    fun initSession(session: SessionData)

    /**
     * The account's services from the last login, kept for a restart with the stored session.
     */
    fun getFeatures(): FeaturesData?

    fun updateUserFields(user: UserData)

    /**
     * Takes a flat list of unit ids. The overload below takes instead a map from each Long key to
     * its list of ids. Both take isHosting, the same flag that getMonitoringUnitIds and
     * getMonitoringGroupsIds take.
     */
    fun updateMonitoringIds(units: List<Long>, isHosting: Boolean)

    fun updateMonitoringIds(groups: Map<Long, List<Long>>, isHosting: Boolean)

    fun getAjaxVersion(): String

    /**
     * The result maps each ItemType to a Set, so an id repeated within one type appears only once.
     */
    fun getAllSessionIds(isUnitsMonitoringMode: Boolean): Map<ItemType, Set<Long>>

    /**
     * Needs both the hosting flag and whether the units tab is shown, while the two getUpdated
     * variants below take no arguments.
     */
    fun getMonitoringUnitIds(isHosting: Boolean, isUnitsTab: Boolean): List<Long>

    fun getUpdatedMonitoringUnitIds(): List<Long>

    fun getUpdatedMobileMonitoringUnitIds(): List<Long>

    fun getMonitoringGroupsIds(isHosting: Boolean): List<Long>

    fun getLastUserRefreshTime(): Long

    fun setLastUserRefreshTime(time: Long)

    fun getAllResourcesAccess(): Map<Long, Long>

    /**
     * Returns Long? for a single resource, whereas getResourceMeasure returns a plain Int.
     */
    fun getResourceAccess(resourceId: Long): Long?

    fun getCurrentResourceAccess(): Long?

    fun getResources(): List<String>

    fun getResourceId(): Long

    fun getUserEmail(): String?

    fun setResources(resources: List<String>)

    /**
     * Both setters take whole maps keyed by resource id, with access levels as Long and measures
     * as Int, matching the lookups by resourceId.
     */
    fun setResourceAccess(userAccessLevel: Map<Long, Long>)

    fun setResourceMeasure(measureResource: Map<Long, Int>)

    fun getCurrentUnitId(): Long?

    fun setCurrentUnitId(currentUnitId: Long?)

    fun getDateOfExpiration(): Long?

    fun getDateOfExpirationAlert(): Pair<Long, String>

    fun getMapLayer(): Int

    fun getZonesFlag(): Int

    fun setMapLayer(layer: Int)

    fun getUserId(): Long

    fun getUserName(): String?

    fun getUserAccessLevel(): Long

    fun getUnitStreamsSettings(unitId: Long): UnitStreamsSettingsData?

    fun saveUnitForVideoMap(item: UnitData)

    fun getUnitForVideoMap(): UnitData

    fun saveUnitStreamsSettings(unitId: Long, settings: UnitStreamsSettingsData)

    fun getVideoFilesCameraVisibilitySettings(unitId: Long, fileTimestamp: String): UnitStreamsSettingsData?

    fun saveVideoFilesCameraVisibilitySettings(unitId: Long, fileTimestamp: String, settings: UnitStreamsSettingsData)

    fun canChangeServer(): Boolean

    fun getGPRSDuration(): Long?

    fun getServerUrl(): String?

    fun getServerUrlHash(): Int

    /**
     * Plain Long form of the server time that setServerTime writes. getServerTimeWithZone and
     * getServerTimeWithDstZone return ServerTime instead, the latter for a time the caller passes.
     */
    fun getServerTime(): Long

    fun getTimeZone(): Int

    fun getTimeZoneInServerFormat(): Int

    fun getServerTimeWithZone(): ServerTime

    fun getServerTimeWithDstZone(time: Long): ServerTime

    fun setServerTime(serverTime: Long)

    fun setDateTimeFormat(dateTimeFormat: String)

    fun getDateTimeFormat(): String?

    fun setDst(dstFrom1: Long, dstTo1: Long, dstFrom2: Long?, dstTo2: Long?)

    fun getLang(): String?

    fun getSid(): String?

    fun isSidChanged(): Boolean

    fun setSidChanged(value: Boolean)

    /**
     * The token getters return String? while setToken and setVideoToken take non-null strings, so
     * a token can read as absent but cannot be set to null through these setters.
     */
    fun getToken(): String?

    fun getVideoToken(): String?

    fun setToken(token: String)

    fun setVideoToken(token: String)

    fun isGroupUnits(): Boolean

    fun isHostingMonitoringMode(): Boolean

    fun setMonitoringMode(isHosting: Boolean)

    fun setShowDirection(value: Boolean)

    fun isShowDirection(): Boolean

    fun setShowZoomButton(value: Boolean)

    fun isShowZoomButton(): Boolean

    fun setUseGoogleTraffic(value: Boolean)

    fun setUseGroupUnits(value: Boolean)

    fun isUseGoogleTraffic(): Boolean

    fun isUseUnitIcon(): Boolean

    fun isUseUnitName(): Boolean

    fun setUseUnitIcon(value: Boolean)

    fun setUseUnitName(value: Boolean)

    fun isUseGeoFences(): Boolean

    fun isUseGeoFencesInsteadAddress(): Boolean

    fun setUseGeoFences(value: Boolean)

    fun setUseGeoFencesInsteadAddress(value: Boolean)

    fun isExpirationAlertFull(): Boolean

    fun setExpirationAlertFull(isExpirationAlertFull: Boolean)

    fun isParametersAvailable(): Boolean

    fun getNotificationTemplates(): List<NotificationData>

    fun setNotificationTemplates(list: List<NotificationData>)

    fun getReportTemplates(): List<ReportTemplateData>

    fun setReportTemplates(reportTemplates: List<ReportTemplateData>)

    fun getAddressFormatFlags(): Int?

    fun getAddressFormatDistFromUnit(): Double?

    fun getAddressFormatCityRadius(): Double?

    fun getMapZones(): HashMap<Long, List<Long>>

    fun isIgnoreGeoFencesVisibilityUpdate(): Boolean

    fun setIgnoreGeoFencesVisibilityUpdate(value: Boolean)

    fun getDeviceDensity(): Int

    fun setFirstWeekDay(firstDayOfWeek: Int)

    fun getFirstWeekDay(): Int

    fun getGeoFencesParam(): String

    /**
     * Looks up by FCM token and always returns a non-null MobileAppData. addMobileApp and
     * removeMobileApp take the same type that getMobileAppProperties lists.
     */
    fun getMobileApp(fcmToken: String): MobileAppData

    fun getMobileAppProperties(): List<MobileAppData>

    fun addMobileApp(mobileAppData: MobileAppData)

    fun removeMobileApp(mobileAppData: MobileAppData)

    fun getTypeLibrary(): List<ProfileTypeLibraryItemData>

    fun setTypeLibrary(typeLibraryItems: List<ProfileTypeLibraryItemData>)

    fun isWialonLocalExpired(): Boolean

    fun isLocalVersionLowerThan2204(): Boolean

    fun getCurrentResourceMeasure(): Int

    fun getResourceMeasure(resourceId: Long): Int

    /**
     * Nullable unit id pair, separate from saveUnitForVideoMap, which stores a whole UnitData.
     */
    fun getVideoMapUnitID() : Long?

    fun saveVideoMapUnitId(unitId: Long?)

    fun getUserMoveDuration(): Long

    fun setGeoFencesParam(param: String)

    fun getMeasureUser(): Int

    fun logout()
}
