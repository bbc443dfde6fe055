package com.jalberix.wialon.data.repository.gis

interface GisRemote {
    /**
     * One address per (latitude, longitude) pair, in the same order; flags is the address format.
     */
    fun getAddresses(coordinates: List<Pair<Double, Double>>, userId: Long, flags: Int, sid: String): List<String>
}
