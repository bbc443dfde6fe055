/*
 * Base for services that turn a RemoteResponse into its result, or throw EnterpriseException when
 * the server sent an error.
 */
package com.jalberix.wialon.remote.api

import com.jalberix.wialon.data.EnterpriseException

open class BaseService {

    /**
     * The result, or EnterpriseException with the server's error code.
     */
    protected fun <T : Any> checkError(response: RemoteResponse<T>): T = response.checkError()

    @JvmName("checkErrorOf")
    protected fun <T : Any> RemoteResponse<T>.checkError(): T {
        error?.let { throw EnterpriseException(it.code, it.reason ?: "Server error ${it.code}") }
        // A response without an error is expected to carry a result; `!!` throws if it does not.
        return result!!
    }
}
