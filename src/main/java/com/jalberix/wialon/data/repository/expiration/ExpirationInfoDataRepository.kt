/*
 * Decides from the server's deactivation time whether the account expires soon, and can publish a
 * show or hide badge event with the result.
 */
package com.jalberix.wialon.data.repository.expiration

import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.ExpirationInfoRepository
import javax.inject.Inject

class ExpirationInfoDataRepository @Inject constructor(
    private val sessionLocal: SessionLocal,
    private val appSettingsLocal: AppSettingsLocal,
    private val expirationLocal: ExpirationLocal,
    private val expirationRemote: ExpirationRemote,
    private val eventObservable: EventObservable
) : ExpirationInfoRepository {

    /**
     * The badge shows when the account expires within EXPIRATION_WARNING_DAYS.
     */
    override fun checkAccountExpiration(notify: Boolean): Boolean {
        // A null result means no expiration, so isExpiring stays false.
        val expiration = expirationRemote.getDateOfExpiration(sessionLocal.getSid() ?: "")
        // Both sides are in seconds; 7 days is 604800 s. An expiration 3 days ahead gives 259200 <
        // 604800, which is true. A time already past gives a negative difference and is also true.
        val isExpiring = expiration != null &&
                expiration - System.currentTimeMillis() / 1000 < EXPIRATION_WARNING_DAYS * 24 * 3600
        // With notify false, only the result is returned and no event is sent.
        if (notify) {
            eventObservable.notify(if (isExpiring) Event.SHOW_ACCOUNT_EXPIRATION_BADGE else Event.HIDE_ACCOUNT_EXPIRATION_BADGE)
        }
        return isExpiring
    }

    companion object {
        private const val EXPIRATION_WARNING_DAYS = 7L
    }
}
