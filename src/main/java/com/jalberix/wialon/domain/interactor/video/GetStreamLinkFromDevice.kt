/*
 * Asks the video repository for a stream link for one channel of a unit, authorised with the
 * session's video token, and wraps the returned string in right.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.VideoRepository
import javax.inject.Inject

class GetStreamLinkFromDevice @Inject constructor(private val videoRepository: VideoRepository,
                                                  private val sessionRepository: SessionRepository) : UseCase<String>() {

    /**
     * Optional: the null default from params is passed on to the repository as it is.
     */
    private var startTime: Long? = null
    /**
     * Unlike the nullable fields in the other use cases, these default to 0, so run without params
     * sends 0 instead of throwing.
     */
    private var unitId: Long = 0
    private var channelId: Int = 0

    fun params(startTime: Long? = null, unitId: Long, channelId: Int): GetStreamLinkFromDevice {
        this.startTime = startTime
        this.unitId = unitId
        this.channelId = channelId
        return this
    }

    override suspend fun run(): Either<Failure, String> {
        return right(videoRepository.getStreamLink(this.startTime, unitId, channelId, sessionRepository.videoToken))
    }
}
