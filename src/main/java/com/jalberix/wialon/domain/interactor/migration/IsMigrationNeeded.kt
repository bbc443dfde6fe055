/*
 * Use case that returns, as a right, the Boolean from MigrationRepository.isMigrationNeeded. It
 * takes no parameters.
 */
package com.jalberix.wialon.domain.interactor.migration

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.MigrationRepository
import javax.inject.Inject

class IsMigrationNeeded @Inject constructor(private val migrationRepository: MigrationRepository) : UseCase<Boolean>() {

    /**
     * Both true and false are rights; only a throw from the repository ends run otherwise.
     */
    override suspend fun run(): Either<Failure, Boolean> =
        right(migrationRepository.isMigrationNeeded())
}
