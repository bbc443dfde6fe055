/*
 * Resolves a position to an address. It checks the coordinate cache first, else asks the server
 * with the user's address format, then stores the answer in the cache.
 */
package com.jalberix.wialon.data.repository.gis

import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.GisRepository
import javax.inject.Inject

class GisDataRepository @Inject constructor(
    private val gisLocal: GisLocal,
    private val gisRemote: GisRemote,
    private val sessionLocal: SessionLocal,
    private val eventObservable: EventObservable
) : GisRepository {

    override fun getAddress(position: Position): String {
        // A cache hit returns at once with no server call; the key is the exact latitude and
        // longitude pair.
        gisLocal.getAddress(position.latitude, position.longitude)?.let { return it }
        // One pair is sent, so first() takes its single address. It throws if the list comes back
        // empty. Format flags default to 0 when none are stored.
        val address = gisRemote.getAddresses(listOf(Pair(position.latitude, position.longitude)),
            sessionLocal.getUserId(), sessionLocal.getAddressFormatFlags() ?: 0, sessionLocal.getSid() ?: "").first()
        gisLocal.putAddress(position.latitude, position.longitude, address)
        return address
    }
}
