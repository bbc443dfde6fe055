/*
 * Marks the font-scale event as sent by storing true through AppSettingsRepository; the value is
 * fixed, so there is no params step and repeated runs store true again.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

class SetIsFontScaleEventSent @Inject constructor(private val appSettingsRepository: AppSettingsRepository) : UseCase<Unit>() {

    override suspend fun run(): Either<Failure, Unit> =
        right(appSettingsRepository.setFontScaleEventSent(true))
}
