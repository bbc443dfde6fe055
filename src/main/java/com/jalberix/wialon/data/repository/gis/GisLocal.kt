package com.jalberix.wialon.data.repository.gis

/**
 * Address cache keyed by coordinates.
 */
interface GisLocal {
    fun getAddress(latitude: Double, longitude: Double): String?
    fun putAddress(latitude: Double, longitude: Double, address: String)
    fun clear()
}
