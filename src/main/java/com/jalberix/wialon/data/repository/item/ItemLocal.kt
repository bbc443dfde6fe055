package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.item.UnitData

/**
 * Units of the session and the last loaded messages of one unit (for playback positions).
 */
interface ItemLocal {
    fun getUnits(): List<UnitData>
    fun setUnits(units: List<UnitData>)
    fun getUnit(unitId: Long): UnitData?
    /**
     * Copies the fields of each partial update into the stored unit with the same id.
     */
    fun updateUnits(updates: List<UnitData>)
    fun getPositions(): List<PositionData>
    fun setPositions(positions: List<PositionData>)
    fun clear()
}
