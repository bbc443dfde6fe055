/*
 * Passes a listen flag and polling interval to ItemStateRepository. params stores both and returns
 * this, and run forwards them in a single call.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemStateRepository
import javax.inject.Inject

/**
 * Starts (or restarts) polling the server events every interval milliseconds; isListen = false
 * stops it.
 */
class ListenEvents @Inject constructor(private val itemStateRepository: ItemStateRepository) : UseCase<Unit>() {

    /**
     * With these defaults a run without params passes true and 0; both values persist across runs
     * until params changes them.
     */
    private var isListen: Boolean = true
    private var interval: Long = 0

    fun params(isListen: Boolean, interval: Long): ListenEvents {
        this.isListen = isListen
        this.interval = interval
        return this
    }

    /**
     * Whatever listenEvents returns is wrapped in right; an exception from it propagates out of
     * run.
     */
    override suspend fun run(): Either<Failure, Unit> = right(itemStateRepository.listenEvents(isListen, interval))
}
