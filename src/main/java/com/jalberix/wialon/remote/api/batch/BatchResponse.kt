package com.jalberix.wialon.remote.api.batch

import com.jalberix.wialon.remote.api.RemoteResponse

/**
 * The parsed entries of a batch reply, in request order, each with its svc.
 */
class BatchResponse(private val responses: List<Pair<String, RemoteResponse<*>>>) {

    /**
     * The first entry sent with exactly this svc.
     */
    fun getResponseBySVC(svc: String): RemoteResponse<*>? = responses.firstOrNull { it.first == svc }?.second

    val allResponse: List<RemoteResponse<*>>?
        get() = responses.map { it.second }
}
