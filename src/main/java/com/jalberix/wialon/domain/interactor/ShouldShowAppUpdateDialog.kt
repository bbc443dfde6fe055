/*
 * Decides whether the app update dialog applies to an offered version by comparing that version
 * code with the stored skip code. Callers set the version with params, then run.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

/**
 * False only for the version the user chose to skip.
 */
class ShouldShowAppUpdateDialog @Inject constructor(private val appSettingsRepository: AppSettingsRepository) : UseCase<Boolean>() {

    /**
     * Stays 0 until params is called, so a run without params compares the skip code against 0.
     */
    private var availableVersionCode: Int = 0

    /**
     * Stores the code on this instance and returns the same instance for chaining. The value stays
     * until the next params call.
     */
    fun params(availableVersionCode: Int): ShouldShowAppUpdateDialog {
        this.availableVersionCode = availableVersionCode
        return this
    }

    /**
     * The Int is widened to Long before the comparison. With 42 stored as the skip code, an
     * available 42 gives false and 43 gives true.
     */
    override suspend fun run(): Either<Failure, Boolean> = right(appSettingsRepository.getVersionCodeToSkip() != availableVersionCode.toLong())
}
