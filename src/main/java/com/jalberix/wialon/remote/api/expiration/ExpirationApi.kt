/*
 * Contract for reading account data, returned as raw JSON.
 */
package com.jalberix.wialon.remote.api.expiration

import com.google.gson.JsonObject
import com.jalberix.wialon.remote.api.RemoteResponse

interface ExpirationApi {
    fun getAccountData(endpoint: String, paramsJson: String, sid: String): RemoteResponse<JsonObject>
}
