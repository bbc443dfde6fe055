/*
 * Declares the server calls for items. These load units, groups, resources, type library and
 * templates; change which items and data flags the session holds; and read events, unit states,
 * messages, hardware names and video settings. Every call takes the session id sid.
 */
package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.ProfileTypeLibraryItemData
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.wialon.ItemType

/**
 * The Map<ItemType, List<*>> results hold UnitData under AVL_UNIT, GroupData under
 * AVL_UNIT_GROUP and ResourceData under AVL_RESOURCE.
 */
interface ItemRemote {
    fun loadTypeLibrary(sid: String): List<ProfileTypeLibraryItemData>
    fun loadAllUnits(sid: String): List<UnitData>
    fun loadAllUnitsWithVideoParamsProperty(sid: String): List<UnitData>
    fun loadAllGroups(sid: String): List<GroupData>
    fun loadAllResources(sid: String): List<ResourceData>
    fun loadReportsTemplate(resourceId: Long, sid: String): List<ReportTemplateData>
    fun loadNotificationTemplate(resourceId: Long, sid: String): List<NotificationData>
    /**
     * A null list means no change of that kind; ItemDataRepository passes only the add lists.
     */
    fun updateSessionItems(addUnits: List<Long>?, removeUnits: List<Long>?, addGroups: List<Long>?,
                           removeGroups: List<Long>?, sid: String): Map<ItemType, List<*>>
    fun addNewUnits(userId: Long, items: List<Long>?, monitoringUnits: List<Long>, sid: String): Map<ItemType, List<*>>
    fun updateMobileMonitoringPropertyOnFirstLogin(userId: Long, monitoringUnits: List<Long>, sid: String)
    /**
     * The flags element is a plain Int here; ItemDataRepository turns a null into 0 before
     * calling.
     */
    fun updateVideoSettings(sid: String, itemId: Long, settings: List<Triple<Int?, Int, String>>)
    /**
     * The result is keyed by unit id.
     */
    fun getVideoSettings(unitIds: LongArray, sid: String): Map<Long, List<Triple<Int?, Int, String>>>
    /**
     * sessionIds lists the ids held in the session for each item type.
     */
    fun loadAvlEvents(sessionIds: Map<ItemType, Set<Long>>, sid: String): SortedItemEvents
    /**
     * The unit results come back under AVL_UNIT; ItemDataRepository merges them into the cache.
     */
    fun updateDataFlagsParametersMessage(unitIds: List<Long>?, enable: Boolean, sid: String): Map<ItemType, List<*>>
    fun updateDataFlagsPositionData(unitIds: List<Long>?, enable: Boolean, sid: String): Map<ItemType, List<*>>
    fun clearNewUnits(itemId: Long, sid: String)
    /**
     * ItemDataRepository passes the session language, defaulting to "en", and the user's measure.
     */
    fun loadCheckUpdates(lang: String, measure: Int, sid: String): UnitsStateEvents
    fun loadHardwareType(hardwareId: Long, sid: String): String?
    fun changeGeofencePreferences(itemId: Long, param: String, sid: String)
    /**
     * ItemDataRepository asks with loadLocations true and ALL_MESSAGES as loadCount.
     */
    fun loadMessages(sid: String, itemId: Long, timeFrom: Long, timeTo: Long, loadLocations: Boolean,
                     loadCount: Long): List<PositionData>
}
