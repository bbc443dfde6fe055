package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.Position

interface GeoFenceRepository {
    /**
     * Names of the shown geofences containing the position.
     */
    fun getGeoFenceNames(position: Position): List<String>
}
