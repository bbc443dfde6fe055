/*
 * Stores a version code to skip: params takes it as an Int, and run writes it to
 * AppSettingsRepository widened to Long.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

class SaveVersionCodeToSkip @Inject constructor(private val appSettingsRepository: AppSettingsRepository) : UseCase<Unit>() {

    /**
     * Stays 0 until params is called, and keeps the last value across runs.
     */
    private var versionCode: Int = 0

    fun params(versionCode: Int): SaveVersionCodeToSkip {
        this.versionCode = versionCode
        return this
    }

    /**
     * toLong keeps the value unchanged, for example 315 becomes 315L.
     */
    override suspend fun run(): Either<Failure, Unit> = right(appSettingsRepository.setVersionCodeToSkip(versionCode.toLong()))
}
