/*
 * Collects a FeedbackInfo from two repositories: the user's name from SessionRepository, and the
 * first start date and rate-later count from AppSettingsRepository. It returns the FeedbackInfo as
 * a right.
 */
package com.jalberix.wialon.domain.interactor.feedbackinfo

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetFeedbackInfo @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val appSettingsRepository: AppSettingsRepository
) : UseCase<FeedbackInfo>() {

    /**
     * Reads happen in argument order: user name, first start date, count. The name lands in a
     * nullable field, so a missing name is passed as null.
     */
    override suspend fun run(): Either<Failure, FeedbackInfo> =
        right(FeedbackInfo(sessionRepository.getUser().name, appSettingsRepository.getFirstStartDate(),
            appSettingsRepository.getRateLaterCount()))
}
