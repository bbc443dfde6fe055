/*
 * Receives the item and geofence repositories by injection and keeps both as private fields,
 * declaring nothing else.
 */
package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

class GetItemsForReports @Inject constructor(
    private val itemRepository: ItemRepository,
    private val geoFenceRepository: GeoFenceRepository
)
