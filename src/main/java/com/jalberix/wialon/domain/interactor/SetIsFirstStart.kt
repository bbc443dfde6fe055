/*
 * Writes the first-start flag given to params into AppSettingsRepository when run executes, and
 * returns success.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

class SetIsFirstStart @Inject constructor(private val appSettingsRepository: AppSettingsRepository) : UseCase<Unit>() {

    /**
     * Defaults to false, so a run without params stores false; the value persists across runs
     * until params changes it.
     */
    private var isFirstStart: Boolean = false

    fun params(isFirstStart: Boolean): SetIsFirstStart {
        this.isFirstStart = isFirstStart
        return this
    }

    override suspend fun run(): Either<Failure, Unit> = right(appSettingsRepository.setIsFirstStart(isFirstStart))
}
