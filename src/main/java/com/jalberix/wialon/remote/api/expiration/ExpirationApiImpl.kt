/*
 * Reads account data through account/get_account_data. A server error comes back as the response's
 * error; otherwise the reply object is returned as it is.
 */
package com.jalberix.wialon.remote.api.expiration

import com.google.gson.JsonObject
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.parser.toJsonTree

class ExpirationApiImpl(
    private val client: ApiClient
) : BaseApi(), ExpirationApi {

    /**
     * account/get_account_data: an object with the account's data, e.g. "dactivation".
     */
    override fun getAccountData(endpoint: String, paramsJson: String, sid: String): RemoteResponse<JsonObject> =
        withTry {
            val tree = postAjax(client, endpoint, "account/get_account_data", paramsJson, sid).body?.toJsonTree()
            parseError(tree)?.let { return@withTry RemoteResponse<JsonObject>(it) }
            // A reply that is not an object, such as an array or an empty body, becomes an empty
            // JsonObject rather than an error.
            RemoteResponse(if (tree != null && tree.isJsonObject) tree.asJsonObject else JsonObject())
        }
}
