/*
 * Sends a BatchBuilder as a single core/batch POST to ajax.html. The reply array goes back to the
 * same builder, which parses each entry with the parser added for it. HTTP failures throw, and
 * server errors are returned inside the response.
 */
package com.jalberix.wialon.remote.api.batch

import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.parser.toJsonTree

class BatchApiImpl(
    private val client: ApiClient
) : BaseApi(), BatchApi {

    override fun batch(url: String, builder: BatchBuilder, sid: String): RemoteResponse<BatchResponse> {
        return withTry {
            val params = ApiClient.Params().apply {
                put("svc", "core/batch")
                put("params", builder.toParams().toString())
                put("sid", sid)
            }
            val response = client.callPost("$url/wialon/ajax.html", params)
            if (!response.isSuccessful) {
                response.throwNetworkException()
            }
            val tree = response.body?.toJsonTree()
            // A top-level error object, such as an invalid session, fails the whole batch before
            // any entry is parsed.
            parseError(tree)?.let { return@withTry RemoteResponse<BatchResponse>(it) }
            // A reply that is not an array becomes an empty list, so the BatchResponse has no
            // entries.
            val replies = if (tree != null && tree.isJsonArray) tree.asJsonArray.toList() else emptyList()
            RemoteResponse(builder.parse(replies))
        }
    }
}
