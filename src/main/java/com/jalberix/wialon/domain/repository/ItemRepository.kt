/*
 * Declares the item data operations. These search resources, units and groups, read unit states
 * and message positions, toggle data flags for lists of unit ids, and read or write per-unit video
 * settings. SearchVideoUnits calls searchVideoUnits and getVideoSettings, and
 * UpdateUnitVideoSettings calls updateVideoSettings.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.Parameter
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.Resource
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.jalberix.wialon.domain.entities.UnitState

interface ItemRepository {
    fun searchResources(): List<Resource>
    fun searchUnits(): List<SimpleUnit>
    fun searchGroups(): List<Group>
    fun getUnits(isHosting: Boolean): List<AppUnit>
    fun getAllUnits(): List<AppUnit>

    fun getUnitState(unitId: Long): UnitState
    fun getUnitStates(): Map<Long, UnitState>
    fun getUnit(unitId: Long): AppUnit

    fun loadMessages(sid: String, itemId: Long, timeFrom: Long, timeTo: Long): List<Position>
    fun getPositionForPlaybackTime(time: Long): Position?
    fun updateSessionItems(isUnits: Boolean)
    fun getGroupedUnits(isHosting: Boolean): Map<Group, List<AppUnit>>
    fun updateDataFlagsPositionData(unitIds: List<Long>, isEnable: Boolean): List<List<Parameter>>
    fun updateDataFlagsParametersMessage(unitIds: List<Long>, isEnable: Boolean): List<List<Parameter>>

    //Video
    fun searchVideoUnits(): List<AppUnit>
    /**
     * Results are keyed by unit id. SearchVideoUnits looks up each of its units here, so an id
     * absent from the map leaves that unit's videoSettings null. Both integer slots of each triple
     * may be null.
     */
    fun getVideoSettings(unitIds: LongArray): Map<Long, List<Triple<Int?, Int?, String>>>
    fun updateVideoSettings(unitId: Long, settings: List<Triple<Int?, Int?, String>>)
    fun saveVideoMapUnitID(unitId: Long?)

    fun getHardware(hardwareId: Long, sid: String): String
}
