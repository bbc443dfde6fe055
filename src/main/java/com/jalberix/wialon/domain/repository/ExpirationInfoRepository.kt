package com.jalberix.wialon.domain.repository

interface ExpirationInfoRepository {
    /**
     * True when the account expiration badge should show; notifies SHOW/HIDE_ACCOUNT_EXPIRATION_BADGE
     * when notify is set.
     */
    fun checkAccountExpiration(notify: Boolean): Boolean
}
