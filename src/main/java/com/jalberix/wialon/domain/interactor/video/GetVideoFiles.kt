/*
 * Fetches the video files a unit has between two times from the video repository, sending the
 * session's video token with the request. params stores the unit id and the time range. run
 * asserts that all three values are non-null, so it throws if params was never called.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.video.VideoFilesDomain
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.VideoRepository
import javax.inject.Inject

class GetVideoFiles @Inject constructor(private val videoRepository: VideoRepository,
                                        private val itemRepository: ItemRepository,
                                        private val sessionRepository: SessionRepository) : UseCase<List<VideoFilesDomain>>() {

    private var unitId: Long? = null
    private var startTime: Long? = null
    private var endTime: Long? = null

    /**
     * Start and end are stored as given; nothing here checks that start comes before end.
     */
    fun params(unitId: Long, startTime: Long, endTime: Long): GetVideoFiles {
        this.unitId = unitId
        this.startTime = startTime
        this.endTime = endTime
        return this
    }

    override suspend fun run(): Either<Failure, List<VideoFilesDomain>> {
        // The repository list is passed on inside right.
        return right(videoRepository.getVideoFiles(unitId!!, startTime!!, endTime!!, sessionRepository.videoToken))
    }
}
