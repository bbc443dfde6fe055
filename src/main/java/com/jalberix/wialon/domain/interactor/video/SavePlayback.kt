/*
 * Saves a playback clip through the video repository. params stores the unit, a tag, the camera
 * number, the event time, the start time and the duration. run passes all of them, plus the
 * session's video token, and returns right(Unit).
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.VideoRepository
import javax.inject.Inject

class SavePlayback @Inject constructor(private val videoRepository: VideoRepository,
                                       private val sessionRepository: SessionRepository) : UseCase<Unit>() {

    private var unitId: Long? = null
    private var tag: String? = null
    private var cameraNumber: Int? = null
    /**
     * The event and start times are Double while the duration is an Int; each field is asserted
     * non-null in run.
     */
    private var eventTime: Double? = null
    private var startTime: Double? = null
    private var duration: Int? = null

    fun params(unitId: Long, tag: String, cameraNumber: Int, eventTime: Double, startTime: Double, duration: Int): SavePlayback {
        this.unitId = unitId
        this.tag = tag
        this.cameraNumber = cameraNumber
        this.eventTime = eventTime
        this.startTime = startTime
        this.duration = duration
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        videoRepository.savePlayback(unitId!!, tag!!, cameraNumber!!, eventTime!!, startTime!!, duration!!,
                sessionRepository.videoToken)
        return right(Unit)
    }
}
