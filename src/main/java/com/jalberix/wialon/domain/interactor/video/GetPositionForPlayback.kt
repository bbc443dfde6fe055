/*
 * Looks up the unit position for a playback time through the item repository and returns its
 * nullable result unchanged.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

class GetPositionForPlayback @Inject constructor(private val itemRepository: ItemRepository) {

    fun withTime(time: Long): Position? {
        return itemRepository.getPositionForPlaybackTime(time)
    }
}
