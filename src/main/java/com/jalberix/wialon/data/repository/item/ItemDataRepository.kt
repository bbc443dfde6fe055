/*
 * Serves units, groups, resources, unit states and playback positions from ItemRemote. Each unit
 * list it receives is merged into ItemLocal through addUnits, so later event updates land on
 * stored units. Calls that change units send UNIT_UPDATE after the merge.
 * getPositionForPlaybackTime only answers from positions that loadMessages stored earlier. Every
 * server call reads the session id afresh through sid.
 */
package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.data.mapper.toDomain
import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.Parameter
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.Resource
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

/**
 * Units from the server, kept in ItemLocal so the event updates reach them.
 */
class ItemDataRepository @Inject constructor(
    private val itemLocal: ItemLocal,
    private val itemRemote: ItemRemote,
    private val sessionLocal: SessionLocal,
    private val eventObservable: EventObservable
) : ItemRepository {

    /**
     * Read on every access so the current session is used; an empty string is passed when none is
     * stored.
     */
    private val sid: String
        get() = sessionLocal.getSid() ?: ""

    override fun searchResources(): List<Resource> = itemRemote.loadAllResources(sid).map { Resource() }

    override fun searchUnits(): List<SimpleUnit> = itemRemote.loadAllUnits(sid).map { SimpleUnit() }

    override fun searchGroups(): List<Group> = itemRemote.loadAllGroups(sid).map { it.toGroup() }

    /**
     * Fetches all units from the server, which also refreshes the cache, then keeps those in the
     * session's monitoring list. The server's order is kept, and ids the server lacks are dropped.
     */
    override fun getUnits(isHosting: Boolean): List<AppUnit> {
        val ids = sessionLocal.getMonitoringUnitIds(isHosting, true)
        return getAllUnits().filter { it.id in ids }
    }

    override fun getAllUnits(): List<AppUnit> = loadUnits().map { it.toDomain() }

    /**
     * Loads the states of all units to answer for one; getValue throws NoSuchElementException when
     * the unit has no state.
     */
    override fun getUnitState(unitId: Long): UnitState = getUnitStates().getValue(unitId)

    /**
     * The language defaults to "en". The from, to, timeFrom and timeTo fields of UnitStateData are
     * not passed into UnitState.
     */
    override fun getUnitStates(): Map<Long, UnitState> =
        itemRemote.loadCheckUpdates(sessionLocal.getLang() ?: "en", sessionLocal.getMeasureUser(), sid).states
            .mapValues { (_, s) ->
                UnitState(null, null, s.state, s.ignition, s.maxSpeed, s.currSpeed, s.avgSpeed, null, s.distance,
                    null, s.odometer, s.course, s.altitude)
            }

    /**
     * Uses the cache first. On a miss, it loads and caches every unit; first throws if the server
     * also lacks the id.
     */
    override fun getUnit(unitId: Long): AppUnit =
        (itemLocal.getUnit(unitId) ?: loadUnits().first { it.id == unitId }).toDomain()

    /**
     * Keeps the messages, so getPositionForPlaybackTime answers from them.
     */
    override fun loadMessages(sid: String, itemId: Long, timeFrom: Long, timeTo: Long): List<Position> {
        // Each call replaces the stored positions, so playback lookups refer to the last unit and
        // range loaded.
        val positions = itemRemote.loadMessages(sid, itemId, timeFrom, timeTo, true, ALL_MESSAGES)
        itemLocal.setPositions(positions)
        return positions.map { it.toDomain() }
    }

    /**
     * The last loaded position at or before time (seconds), else the first one after it; null
     * while none are loaded.
     */
    override fun getPositionForPlaybackTime(time: Long): Position? {
        val positions = itemLocal.getPositions()
        // With positions at times 10, 20 and 30, time 25 gives 20 and time 5 gives 10. The "at or
        // before" pick relies on the stored list being in ascending time.
        return (positions.lastOrNull { it.time <= time } ?: positions.firstOrNull())?.toDomain()
    }

    override fun updateSessionItems(isUnits: Boolean) {
        val ids = sessionLocal.getAllSessionIds(isUnits)
        // Only the add lists are passed, so nothing is removed from the session here.
        val items = itemRemote.updateSessionItems(ids[ItemType.AVL_UNIT]?.toList(), null,
            ids[ItemType.AVL_UNIT_GROUP]?.toList(), null, sid)
        // Only units are merged into the cache. UNIT_UPDATE is sent even when no unit came back.
        items[ItemType.AVL_UNIT]?.filterIsInstance<UnitData>()?.let { addUnits(it) }
        eventObservable.notify(Event.UNIT_UPDATE)
    }

    /**
     * Groups outside the monitoring group ids are left out. A member id missing from the loaded
     * units is skipped by mapNotNull, so a group can map to an empty list.
     */
    override fun getGroupedUnits(isHosting: Boolean): Map<Group, List<AppUnit>> {
        val units = getAllUnits().associateBy { it.id }
        val groupIds = sessionLocal.getMonitoringGroupsIds(isHosting)
        return itemRemote.loadAllGroups(sid).filter { it.id in groupIds }
            .associate { group -> group.toGroup() to group.unitIds.mapNotNull { units[it] } }
    }

    /**
     * Adds the units to the session with position data on (or off); their updates then come with
     * the events.
     */
    override fun updateDataFlagsPositionData(unitIds: List<Long>, isEnable: Boolean): List<List<Parameter>> {
        val items = itemRemote.updateDataFlagsPositionData(unitIds, isEnable, sid)
        return onUnitsUpdated(items)
    }

    override fun updateDataFlagsParametersMessage(unitIds: List<Long>, isEnable: Boolean): List<List<Parameter>> {
        val items = itemRemote.updateDataFlagsParametersMessage(unitIds, isEnable, sid)
        return onUnitsUpdated(items)
    }

    /**
     * Returns one list per UnitData in the result, in its order; a unit with null parameters gives
     * an empty list.
     */
    private fun onUnitsUpdated(items: Map<ItemType, List<*>>): List<List<Parameter>> {
        val units = items[ItemType.AVL_UNIT]?.filterIsInstance<UnitData>() ?: emptyList()
        addUnits(units)
        eventObservable.notify(Event.UNIT_UPDATE)
        return units.map { unit -> unit.parameters?.map { Parameter() } ?: emptyList() }
    }

    override fun searchVideoUnits(): List<AppUnit> {
        // Cached like other unit loads, so their later updates are merged.
        val units = itemRemote.loadAllUnitsWithVideoParamsProperty(sid)
        addUnits(units)
        return units.map { it.toDomain() }
    }

    override fun getVideoSettings(unitIds: LongArray): Map<Long, List<Triple<Int?, Int?, String>>> =
        itemRemote.getVideoSettings(unitIds, sid)

    /**
     * A camera without flags is sent with flags 0.
     */
    override fun updateVideoSettings(unitId: Long, settings: List<Triple<Int?, Int?, String>>) {
        // A null second element becomes 0; for example, (1, null, "x") is sent as (1, 0, "x").
        itemRemote.updateVideoSettings(sid, unitId, settings.map { Triple(it.first, it.second ?: 0, it.third) })
        eventObservable.notify(Event.UNIT_UPDATE)
    }

    override fun saveVideoMapUnitID(unitId: Long?) = sessionLocal.saveVideoMapUnitId(unitId)

    /**
     * A null hardware name from the server becomes an empty string.
     */
    override fun getHardware(hardwareId: Long, sid: String): String = itemRemote.loadHardwareType(hardwareId, sid) ?: ""

    /**
     * Every full load also refreshes the cache.
     */
    private fun loadUnits(): List<UnitData> = itemRemote.loadAllUnits(sid).also { addUnits(it) }

    /**
     * Stores new units and merges the fields of known ones.
     */
    private fun addUnits(units: List<UnitData>) {
        // Units whose id is already cached are merged field by field; the rest are appended. With
        // cache [1, 2] and units [2, 3], unit 2 is merged and 3 added, giving [1, 2, 3].
        val known = units.filter { itemLocal.getUnit(it.id) != null }
        itemLocal.updateUnits(known)
        itemLocal.setUnits(itemLocal.getUnits() + (units - known))
    }

    private fun GroupData.toGroup() = Group(id, name)

    companion object {
        // Passed as loadCount to loadMessages.
        private const val ALL_MESSAGES = 0xffffffffL
    }
}
