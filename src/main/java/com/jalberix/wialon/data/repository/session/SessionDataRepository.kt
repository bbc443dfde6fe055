/*
 * Turns a token or auth-hash login into local session state. initSession stores the session and
 * then sets the global UrlSource versions and Features from it. Most other members delegate to
 * SessionLocal or AppSettingsLocal. The sid property reads SessionLocal on each access, so it
 * follows login and logout without caching. Three values live only in this object and are not
 * persisted: the units/groups mode, the expiration-logging flag and the unit info tab. Changes to
 * the menu, monitored units and video settings are announced through EventObservable.
 */
package com.jalberix.wialon.data.repository.session

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.data.BuildConfigProperties
import com.jalberix.wialon.data.Features
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.mapper.toData
import com.jalberix.wialon.data.mapper.toDomain
import com.jalberix.wialon.data.model.SessionData
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.readSettings
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.gis.GisLocal
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.reports.ReportsLocal
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.menu.NavigationMenuItem
import com.jalberix.wialon.domain.entities.menu.ProfileTypeNameDomain
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Login and logout, and the session state kept in SessionLocal.
 */
class SessionDataRepository @Inject constructor(
    private val sessionLocal: SessionLocal,
    private val sessionRemote: SessionRemote,
    private val itemRemote: ItemRemote,
    private val itemLocal: ItemLocal,
    private val appSettingsLocal: AppSettingsLocal,
    private val gisLocal: GisLocal,
    private val geoFenceLocal: GeoFenceLocal,
    private val reportsLocal: ReportsLocal,
    private val eventObservable: EventObservable,
    private val geoFenceRemote: GeoFenceRemote
) : SessionRepository {

    /**
     * One Gson instance serves both the navigation menu JSON and the shown-geofences JSON.
     */
    private val gson = Gson()
    /**
     * Starts in units mode and is held only in memory, so a new instance of this class begins in
     * units mode again.
     */
    private var isUnitsMonitoringMode = true
    private var isAlreadyLoggingExpiration = false
    /**
     * The pair starts at (0, 0) and is held only here, so it is not kept in SessionLocal.
     */
    private var unitInfoTab = Pair(0, 0)

    override fun setToken(token: String) = sessionLocal.setToken(token)

    override fun getToken(): String = sessionLocal.getToken() ?: ""

    override fun login(token: String) {
        // The token is stored only after loginToken returns. A login that throws leaves the
        // previously stored token in place and does not touch the session.
        val session = sessionRemote.loginToken(BuildConfig.APPLICATION_ID, BuildConfig.VERSION_CODE.toLong(), token)
        sessionLocal.setToken(token)
        initSession(session)
    }

    override fun loginWithHash(hash: String) {
        // A hash login stores no token, so getToken keeps whatever value was stored before.
        initSession(sessionRemote.loginAuthHash(BuildConfig.APPLICATION_ID, hash))
    }

    private fun initSession(session: SessionData) {
        // The session is stored first. The global UrlSource versions and Features are then set
        // from that same session, and they apply to every later caller.
        sessionLocal.initSession(session)
        UrlSource.ajaxVersion = session.ajaxVersion
        UrlSource.localVersion = session.localVersion
        Features.apply(session.features)
    }

    /**
     * Throws when the server no longer knows the session. A restart with the stored session gets
     * the account's services from the last login.
     */
    override fun checkSession(sid: String) {
        // checkSession throws for an unknown session, so the stored features are applied again
        // only when the session is still live. When no features are stored, Features stays as it
        // is.
        sessionRemote.checkSession(sid)
        sessionLocal.getFeatures()?.let { Features.apply(it) }
    }

    /**
     * The server logout may fail (no connection); the local session is cleared anyway.
     */
    override fun logout(sid: String?, isNeedToRemoveToken: Boolean) {
        // With a null sid no server call is made, and only the local stores are cleared below.
        if (sid != null) {
            try {
                // deleteToken is sent before logout, while the sid passed to it has not yet been
                // logged out on the server.
                if (isNeedToRemoveToken) sessionLocal.getToken()?.let { sessionRemote.deleteToken(it, sid) }
                sessionRemote.logout(sid)
            } catch (e: Exception) {
                // If either call throws, the rest of the try is skipped: a failing deleteToken
                // means logout is not sent. The exception is only logged, and the local clearing
                // still runs.
                java.util.logging.Logger.getGlobal().warning("logout: ${e.message}")
            }
        }
        sessionLocal.logout()
        itemLocal.clear()
        gisLocal.clear()
    }

    /**
     * This only checks that updated ids exist. addNewUnits filters out the ids that are already
     * monitored.
     */
    override fun isNewUnitsAvailable(): Boolean = sessionLocal.getUpdatedMonitoringUnitIds().isNotEmpty()

    override fun addNewUnits() {
        // The hosting flag picks which stored monitoring list is read and written. It is read
        // once, so the read and the write use the same list.
        val isHosting = sessionLocal.isHostingMonitoringMode()
        val monitoring = sessionLocal.getMonitoringUnitIds(isHosting, true)
        // Example: monitored [1, 2] and updated [2, 3] give newUnits [3]. The server then receives
        // the new ids [3] and the full list [1, 2, 3].
        val newUnits = sessionLocal.getUpdatedMonitoringUnitIds().filter { it !in monitoring }
        // The server call comes before the local update, so if it throws, the local list stays the
        // same and UNIT_CREATED is not sent.
        itemRemote.addNewUnits(sessionLocal.getUserId(), newUnits, monitoring + newUnits, sid)
        sessionLocal.updateMonitoringIds(monitoring + newUnits, isHosting)
        eventObservable.notify(Event.UNIT_CREATED)
    }

    /**
     * Only the server is told to clear. The updated ids kept in SessionLocal are not changed here.
     */
    override fun clearNewUnits() = itemRemote.clearNewUnits(sessionLocal.getUserId(), sid)

    override fun getMonitoringUnitIds(isHosting: Boolean, isUnitsTab: Boolean): List<Long> =
        sessionLocal.getMonitoringUnitIds(isHosting, isUnitsTab)

    override fun getMonitoringGroupsIds(isHosting: Boolean): List<Long> = sessionLocal.getMonitoringGroupsIds(isHosting)

    override fun updateMonitoringIds(units: List<Long>, isHosting: Boolean) =
        sessionLocal.updateMonitoringIds(units, isHosting)

    override fun updateMonitoringIds(groups: Map<Long, List<Long>>, isHosting: Boolean) =
        sessionLocal.updateMonitoringIds(groups, isHosting)

    override val sid: String
        get() = sessionLocal.getSid() ?: ""

    /**
     * Settings are built from both the session store and the app settings by readSettings.
     */
    override fun loadSettings(): Settings = readSettings(sessionLocal, appSettingsLocal)

    override fun isUnitsMonitoringMode(): Boolean = isUnitsMonitoringMode

    override fun setIsUnitsMonitoringMode(isUnits: Boolean) {
        // This changes only the in-memory flag, not SessionLocal, so the stored hosting mode set
        // by setMonitoringMode is separate.
        isUnitsMonitoringMode = isUnits
    }

    override fun isHostingMonitoringMode(): Boolean = sessionLocal.isHostingMonitoringMode()

    override fun setMonitoringMode(isHosting: Boolean) = sessionLocal.setMonitoringMode(isHosting)

    override fun setServerTime(serverTime: Long) = sessionLocal.setServerTime(serverTime)

    override fun getServerTimeWithZone(): ServerTime = sessionLocal.getServerTimeWithZone().toDomain()

    override fun getUserId(): Long = sessionLocal.getUserId()

    override fun getUserMoveDuration(): Long = sessionLocal.getUserMoveDuration()

    /**
     * The user's arrangement if stored, else the build's menu: a JSON array of item ids in order.
     */
    override fun getNavigationMenuItems(): List<NavigationMenuItem> {
        // A stored user arrangement wins. It is parsed as full NavigationMenuItem objects and
        // returned as stored.
        appSettingsLocal.getNavigationMenuSettings()?.let {
            return gson.fromJson(it, object : TypeToken<List<NavigationMenuItem>>() {}.type)
        }
        // The build's menu string is a JSON array of ids. A null parse result or a parse error
        // both give an empty menu.
        val ids: List<Int> = try {
            gson.fromJson(BuildConfigProperties.NAVIGATION_MENU_SETTINGS_STRING, object : TypeToken<List<Int>>() {}.type)
                ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        // Positions come from the array order and every item is visible. For example, [3, 1]
        // becomes (3, 0, true) and (1, 1, true).
        return ids.mapIndexed { position, id -> NavigationMenuItem(id, position, true) }
    }

    override fun setNavigationMenuItems(items: List<NavigationMenuItem>) {
        // The items are stored before MENU_UPDATED is sent, so listeners that call
        // getNavigationMenuItems get the stored arrangement, not the build default.
        appSettingsLocal.setNavigationMenuSettings(gson.toJson(items))
        eventObservable.notify(Event.MENU_UPDATED)
    }

    override fun getUser(): AppUser = AppUser(sessionLocal.getUserName())

    override fun getDateOfLocalExpiration(): Long? = sessionLocal.getDateOfExpiration()

    override fun isAlreadyLoggingExpiration(): Boolean = isAlreadyLoggingExpiration

    override fun setIsAlreadyLoggingExpiration(b: Boolean) {
        // This is held only in memory, so the flag starts false again with a new instance.
        isAlreadyLoggingExpiration = b
    }

    /**
     * This is kept in AppSettingsLocal, which logout here does not clear.
     */
    override fun getDateOfLastLocalExpirationAlert(): Long = appSettingsLocal.getDateOfLastLocalExpirationAlert()

    override fun setDateOfLastLocalExpirationAlert(date: Long) = appSettingsLocal.setDateOfLastLocalExpirationAlert(date)

    /**
     * Updates the shown geofences of the resource and stores them on the server as a user
     * preference.
     */
    override fun changeGeoFenceVisibility(resId: Long?, zoneId: Long?, visible: Boolean, isRemoved: Boolean) {
        // A missing resource or zone id makes the call a no-op: nothing is stored or sent.
        if (resId == null || zoneId == null) return
        // getShownGeoFences returns a new map with new lists, so the edits below stay off
        // SessionLocal until setGeoFencesParam.
        val zones = getShownGeoFences()
        val ids = zones.getOrPut(resId) { mutableListOf() }
        // The id is removed first so it can never appear twice. Example: resource 5 with [7, 8]
        // and zone 7 shown gives [8, 7]; zone 7 hidden or removed gives [8]. A resource added here
        // keeps its entry even when its list ends up empty.
        ids.remove(zoneId)
        if (visible && !isRemoved) ids.add(zoneId)
        // The whole map is serialized, so both SessionLocal and the server receive the shown zones
        // of every resource, not just this one.
        val param = gson.toJson(zones)
        sessionLocal.setGeoFencesParam(param)
        itemRemote.changeGeofencePreferences(sessionLocal.getUserId(), param, sid)
    }

    override fun getShownGeoFences(): HashMap<Long, MutableList<Long>> =
        HashMap(sessionLocal.getMapZones().mapValues { it.value.toMutableList() })

    override fun getMeasureSystem(): Int = sessionLocal.getMeasureUser()

    override fun getCurrentResourceMeasureSystem(): Int = sessionLocal.getCurrentResourceMeasure()

    override fun getResourceId(): Long = sessionLocal.getResourceId()

    override fun getResourceMeasureSystem(resourceId: Long): Int = sessionLocal.getResourceMeasure(resourceId)

    override fun getDateOfExpirationAlert(): Pair<Long?, String?> = sessionLocal.getDateOfExpirationAlert()

    override fun getGPRSDuration(): Long? = sessionLocal.getGPRSDuration()

    /**
     * The unit of the video screens as the events keep it (position, video timeline).
     */
    override fun getVideoUnitForMap(): AppUnit? =
        sessionLocal.getVideoMapUnitID()?.let { itemLocal.getUnit(it) }?.toDomain()

    /**
     * Asked from the server once per session.
     */
    override val videoToken: String
        get() = sessionLocal.getVideoToken()
            ?: sessionRemote.getOrCreateVideoToken(sessionLocal.getUserId(), sid).also { sessionLocal.setVideoToken(it) }

    /**
     * The FCM token is used when present; otherwise the Huawei push token is used; otherwise null.
     */
    private fun pushToken(): String? = appSettingsLocal.getFcmToken() ?: appSettingsLocal.getHuaweiPushToken()

    override fun isSamePushTokens(): Boolean {
        // With no push token at all, the answer is false.
        val token = pushToken() ?: return false
        // The token is compared with every stored registration, whatever its app name, app id or
        // device.
        return sessionLocal.getMobileAppProperties().any { it.token == token }
    }

    /**
     * A registration of this app on this device, with any token.
     */
    override fun isSameMobileAppProperties(currentAppName: String, currentAppId: String, currentDevice: String): Boolean =
        sessionLocal.getMobileAppProperties().any { it.appName == currentAppName && it.appId == currentAppId && it.device == currentDevice }

    override fun getUnitInfoTab(): Pair<Int, Int> = unitInfoTab

    override fun setUnitInfoTab(tab: Pair<Int, Int>) {
        unitInfoTab = tab
    }

    override fun saveUnitStreamsSettings(unitId: Long, settings: UnitStreamsSettings) {
        sessionLocal.saveUnitStreamsSettings(unitId, settings.toData())
        // VIDEO_SETTINGS_UPDATED is sent only after the settings are saved, so listeners read the
        // new values.
        eventObservable.notify(Event.VIDEO_SETTINGS_UPDATED)
    }

    override fun getUnitStreamsSettings(unitId: Long): UnitStreamsSettings =
        sessionLocal.getUnitStreamsSettings(unitId)?.toDomain() ?: UnitStreamsSettings()

    override fun getTypeLibrary(): List<ProfileTypeNameDomain> = sessionLocal.getTypeLibrary().map { ProfileTypeNameDomain() }

    /**
     * The current sid is passed on with each call.
     */
    override fun createLocatorUrl(time: Long, unitsIds: LongArray): String = sessionRemote.createLocatorUrl(time, unitsIds, sid)
}
