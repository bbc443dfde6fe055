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
            val params = ApiClient.Params().apply {
                put("svc", "account/get_account_data")
                put("params", paramsJson)
                put("sid", sid)
            }
            val response = client.callPost("$endpoint/wialon/ajax.html", params)
            if (!response.isSuccessful) {
                response.throwNetworkException()
            }
            val tree = response.body?.toJsonTree()
            parseError(tree)?.let { return@withTry RemoteResponse<JsonObject>(it) }
            RemoteResponse(if (tree != null && tree.isJsonObject) tree.asJsonObject else JsonObject())
        }
}
