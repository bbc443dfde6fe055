/*
 * Tracks a one-time migration with a stored flag. A migration is needed until migrate sets the
 * flag; after that, isMigrationNeeded returns false.
 */
package com.jalberix.wialon.data.repository.migration

import com.jalberix.wialon.data.repository.notification.NotificationLocal
import com.jalberix.wialon.domain.repository.MigrationRepository
import javax.inject.Inject

class MigrationDataRepository @Inject constructor(
    private val migrationLocal: MigrationLocal,
    private val notificationLocal: NotificationLocal
) : MigrationRepository {

    override fun isMigrationNeeded(): Boolean = !migrationLocal.isMigrated()

    /**
     * Only sets the flag; no data is moved here.
     */
    override fun migrate() = migrationLocal.setMigrated(true)
}
