/*
 * Implements VideoRepository by handing each call straight to VideoRemote with the same arguments,
 * passing the video token through unchanged. The stream link comes back as the remote's own
 * string, and the save and delete calls return nothing.
 */
package com.jalberix.wialon.data.repository.video

import com.jalberix.wialon.domain.entities.video.VideoFilesDomain
import com.jalberix.wialon.domain.repository.VideoRepository

import javax.inject.Inject

class VideoDataRepository @Inject constructor(
    private val videoRemote: VideoRemote
) : VideoRepository {

    override fun getStreamLink(
        startTime: Long?,
        unitId: Long,
        channelId: Int,
        videoToken: String
    ): String {
       return  videoRemote.getStreamFromDevice(startTime,unitId, channelId, videoToken)
    }

    override fun savePlayback(
        unitId: Long,
        tag: String,
        cameraNum: Int,
        eventTime: Double,
        startTime: Double,
        duration: Int,
        videoToken: String
    ) {
        videoRemote.savePlayback(unitId,tag,cameraNum, eventTime,startTime,duration,videoToken)
    }

    override fun getVideoFiles(
        unitId: Long,
        timeFrom: Long,
        timeTo: Long,
        token: String
    ): List<VideoFilesDomain> {
        return videoRemote.getFiles(
            unitId,
            timeFrom,
            timeTo,
            token
        ).toDomain()
    }

    override fun deleteVideoFiles(
        fileNames: List<String>,
        unitId: Long,
        token: String
    ) {
        videoRemote.deleteVideoFiles(
            fileNames,
            unitId,
            token
        )
    }
}
