package com.jalberix.wialon.data.repository.expiration

interface ExpirationRemote {
    /**
     * The account's deactivation time in seconds, or null when it does not expire.
     */
    fun getDateOfExpiration(sid: String): Long?
}
