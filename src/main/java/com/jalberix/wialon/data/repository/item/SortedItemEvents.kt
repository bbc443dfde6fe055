package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.item.UnitData

/**
 * One avl_evts poll, sorted by kind. Unit and user updates are partial: they hold only the fields
 * the event carried (see ItemData.presentFields). serverTime is the poll's "tm" in seconds.
 */
class SortedItemEvents(
    val serverTime: Long,
    val updatedUnits: List<UnitData>,
    val updatedUser: UserData?,
    val newMessages: Map<Long, List<PositionData>>,
    val deletedItemIds: List<Long>,
    val otherItemIds: List<Long>
) {
    val isEmpty: Boolean
        get() = updatedUnits.isEmpty() && updatedUser == null && newMessages.isEmpty() &&
                deletedItemIds.isEmpty() && otherItemIds.isEmpty()
}
