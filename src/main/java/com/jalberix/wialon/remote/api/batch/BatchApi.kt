/*
 * Contract for sending all of a BatchBuilder's requests as one core/batch call.
 */
package com.jalberix.wialon.remote.api.batch

import com.jalberix.wialon.remote.api.RemoteResponse

interface BatchApi {
    fun batch(url: String, builder: BatchBuilder, sid: String): RemoteResponse<BatchResponse>
}
