/*
 * Carries either a result or an Error, chosen by which constructor is used; isSuccessful is true
 * exactly when no error was set.
 */
package com.jalberix.wialon.remote.api

import com.jalberix.wialon.remote.model.Error

class RemoteResponse<T : Any> {
    constructor(result: T) {
        this.result = result
        this.error = null
    }

    constructor(error: Error) {
        this.result = null
        this.error = error
    }

    val result: T?
    val error: Error?

    val isSuccessful: Boolean
        get() = error == null

}
