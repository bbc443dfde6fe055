/*
 * Sends one analytics event built from an AnalyticsEvent: params stores the event and returns this
 * for chaining, and run forwards its parts to AnalyticsRepository.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import javax.inject.Inject

class AnalyticsPostEvent @Inject constructor(private val analyticsRepository: AnalyticsRepository) : UseCase<Unit>() {

    /**
     * Set only by params; calling run before any params call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var event: AnalyticsEvent

    fun params(event: AnalyticsEvent): AnalyticsPostEvent {
        this.event = event
        return this
    }

    /**
     * Splits the event into category, action and label in that order and wraps the repository's
     * result in right.
     */
    override suspend fun run(): Either<Failure, Unit> = right(analyticsRepository.postEvent(event.category, event.action, event.label))
}
