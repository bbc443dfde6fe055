package com.jalberix.wialon.domain.repository

interface BatchRepository {
    /**
     * Loads what the app needs after login (units of the session, user messages) into the local
     * stores.
     */
    fun postInitialization()
    fun updateMonitoringUnits(unitIds: List<Long>, isHosting: Boolean)
}
