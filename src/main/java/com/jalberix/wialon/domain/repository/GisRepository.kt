package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.Position

interface GisRepository {
    /**
     * Address of the position, from the cache or the geocoding service.
     */
    fun getAddress(position: Position): String
}
