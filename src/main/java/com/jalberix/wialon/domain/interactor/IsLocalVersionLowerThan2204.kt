/*
 * Asks SettingsRepository whether isLocalVersionLowerThan2204 holds and returns that Boolean as a
 * success; nothing is stored, so each run asks afresh.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class IsLocalVersionLowerThan2204 @Inject constructor(private val settingsRepository: SettingsRepository) : UseCase<Boolean>() {

    override suspend fun run(): Either<Failure, Boolean> =
        right(settingsRepository.isLocalVersionLowerThan2204())
}
