/*
 * Picks a text label for a Position, either geofence names or a geocoded address. params stores
 * the position and mode, and run reads them to choose which repository answers.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.GisRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * The address of the position; unless isAddressOnly, the names of the geofences holding it come
 * instead when there are any.
 */
class GetAddress @Inject constructor(
    private val gisRepository: GisRepository,
    private val geoFenceRepository: GeoFenceRepository,
    private val itemRepository: ItemRepository,
    private val sessionRepository: SessionRepository
) : UseCase<String>() {

    /**
     * Set only by params; calling run before any params call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var position: Position
    private var isAddressOnly: Boolean = true

    fun params(position: Position, isAddressOnly: Boolean): GetAddress {
        this.position = position
        this.isAddressOnly = isAddressOnly
        return this
    }

    override suspend fun run(): Either<Failure, String> {
        // In address-only mode the geofence lookup is skipped entirely, so zones is empty and the
        // address branch is taken.
        val zones = if (isAddressOnly) emptyList() else geoFenceRepository.getGeoFenceNames(position)
        // Example: zones ["Depot", "Yard"] gives "Depot, Yard"; an empty zone list falls back to
        // gisRepository's address.
        return right(if (zones.isEmpty()) gisRepository.getAddress(position) else zones.joinToString(", "))
    }
}
