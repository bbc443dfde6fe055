/*
 * Runs the settings migration through MigrationRepository when that repository reports one is
 * needed. The result is Unit as a right either way.
 */
package com.jalberix.wialon.domain.interactor.migration

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.MigrationRepository
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class MigrateSettingsIfNeeded @Inject constructor(
    private val migrationRepository: MigrationRepository,
    private val settingsRepository: SettingsRepository,
    private val appSettingsRepository: AppSettingsRepository
) : UseCase<Unit>() {

    override suspend fun run(): Either<Failure, Unit> {
        // The check comes first, so migrate is called only when isMigrationNeeded returns true.
        // When false, run returns without touching any repository again.
        if (migrationRepository.isMigrationNeeded()) migrationRepository.migrate()
        return right(Unit)
    }
}
