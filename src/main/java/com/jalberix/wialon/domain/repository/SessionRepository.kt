/*
 * Declares session-level state and operations. These cover the token, login and logout, and the
 * unit and group ids monitored in hosting or non-hosting mode. They also cover server time, the
 * current user, expiration-alert bookkeeping, visible geofences, measure systems, navigation menu
 * items, and per-unit video stream settings.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.entities.menu.NavigationMenuItem
import com.jalberix.wialon.domain.entities.menu.ProfileTypeNameDomain
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings

interface SessionRepository {
    fun setToken(token: String)
    fun getToken(): String
    /**
     * isNeedToRemoveToken defaults to false, so a call with only the session id passes false.
     */
    fun logout(sid: String?, isNeedToRemoveToken: Boolean = false)
    fun checkSession(sid: String)
    fun loginWithHash(hash: String)
    fun login(token: String)
    fun isNewUnitsAvailable(): Boolean
    fun addNewUnits()
    fun clearNewUnits()
    fun getMonitoringUnitIds(isHosting: Boolean, isUnitsTab: Boolean): List<Long>
    fun getMonitoringGroupsIds(isHosting: Boolean): List<Long>
    fun updateMonitoringIds(units: List<Long>, isHosting: Boolean)
    /**
     * Overloads the list version with a map from Long keys to lists of unit ids. Overload
     * resolution picks it by argument type, List versus Map.
     */
    fun updateMonitoringIds(groups: Map<Long, List<Long>>, isHosting: Boolean)
    val sid: String
    fun loadSettings(): Settings
    fun isUnitsMonitoringMode(): Boolean
    fun setIsUnitsMonitoringMode(isUnits: Boolean)
    fun isHostingMonitoringMode(): Boolean
    fun setMonitoringMode(isHosting: Boolean)
    fun setServerTime(serverTime: Long)
    fun getServerTimeWithZone(): ServerTime
    fun getUserId(): Long
    fun getUserMoveDuration(): Long
    fun getNavigationMenuItems(): List<NavigationMenuItem>
    fun setNavigationMenuItems(items: List<NavigationMenuItem>)
    fun getUser(): AppUser
    fun getDateOfLocalExpiration(): Long?
    fun isAlreadyLoggingExpiration(): Boolean
    fun setIsAlreadyLoggingExpiration(b: Boolean)
    fun getDateOfLastLocalExpirationAlert(): Long
    fun setDateOfLastLocalExpirationAlert(date: Long)
    /**
     * resId and zoneId may be null, and isRemoved defaults to false when omitted.
     * getShownGeoFences returns the matching Long-keyed map of mutable Long lists.
     */
    fun changeGeoFenceVisibility(resId: Long?, zoneId: Long?, visible: Boolean, isRemoved: Boolean = false)
    fun getShownGeoFences(): HashMap<Long, MutableList<Long>>
    fun getMeasureSystem(): Int
    fun getCurrentResourceMeasureSystem(): Int
    fun getResourceId(): Long
    fun getResourceMeasureSystem(resourceId: Long): Int
    fun getDateOfExpirationAlert(): Pair<Long?, String?>
    fun getGPRSDuration(): Long?
    fun getVideoUnitForMap(): AppUnit?
    val videoToken: String
    fun isSamePushTokens(): Boolean
    fun isSameMobileAppProperties(currentAppName: String, currentAppId: String, currentDevice: String): Boolean
    fun getUnitInfoTab(): Pair<Int, Int>
    fun setUnitInfoTab(tab: Pair<Int,Int>)
    /**
     * Stream settings are saved and read back per unit id through this pair of methods.
     */
    fun saveUnitStreamsSettings(unitId: Long, settings: UnitStreamsSettings)
    fun getUnitStreamsSettings(unitId: Long): UnitStreamsSettings

    fun getTypeLibrary(): List<ProfileTypeNameDomain>
    fun createLocatorUrl(time: Long, unitsIds: LongArray): String
}
