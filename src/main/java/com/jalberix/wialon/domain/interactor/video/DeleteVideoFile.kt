/*
 * Deletes the named video files of one unit through the video repository, authorised with the
 * session's video token. params must run first: reading lateinit fileNames before it is set
 * throws, and unitId!! throws on null. Once the repository call returns, run gives right(Unit).
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.VideoRepository
import javax.inject.Inject

class DeleteVideoFile @Inject constructor(private val videoRepository: VideoRepository,
                                          private val sessionRepository: SessionRepository) : UseCase<Unit>() {

    private lateinit var fileNames: List<String>
    private var unitId: Long? = null

    fun params(fileNames: List<String>, unitId: Long): DeleteVideoFile {
        this.fileNames = fileNames
        this.unitId = unitId
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        videoRepository.deleteVideoFiles(fileNames, unitId!!, sessionRepository.videoToken)
        return right(Unit)
    }
}
