/*
 * Reads the account's deactivation time through the expiration api. It sends a request with type 1
 * and the session id, and checks the reply with BaseService.checkError.
 */
package com.jalberix.wialon.remote.expiration

import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.expiration.ExpirationApi
import com.jalberix.wialon.remote.parser.check

class ExpirationService(
    private val expirationApi: ExpirationApi,
    private val urlHelper: UrlHelper
) : BaseService(), ExpirationRemote {

    /**
     * "dactivation" of the account data; 0 or absent means it does not expire.
     */
    override fun getDateOfExpiration(sid: String): Long? {
        val params = JsonObject().apply { addProperty("type", 1) }
        val data = checkError(expirationApi.getAccountData(urlHelper.apiUrl, params.toString(), sid))
        // A value of 0 or below, or a value that check cannot read, gives null. Any positive value
        // is returned unchanged.
        return check(data, "dactivation") { it.asLong }?.takeIf { it > 0 }
    }
}
