/*
 * Contract for a unit's video: live and stored streams, saving playback, listing and deleting
 * files. Each call uses a base url and a token instead of a session id.
 */
package com.jalberix.wialon.remote.api.video

import com.jalberix.wialon.data.repository.video.VideoFilesData
import com.jalberix.wialon.remote.api.RemoteResponse

interface VideoApi {
    fun getStreamFromDevice(startTime: Long?, baseUrl: String, unitId: Long, channelId: Int, token: String): RemoteResponse<String>
    fun getStreamById(baseUrl: String, unitId: Long, streamId: String, token: String, polls: Int = 0): RemoteResponse<String>
    /**
     * Event and start times are Doubles here, while getFiles takes Long times.
     */
    fun savePlayback(baseUrl: String, unitId: Long, tag: String, cameraNum: Int, eventTime: Double,
                     startTime: Double, duration: Int, token: String): RemoteResponse<Unit>
    fun getFiles(baseUrl: String, unitId: Long, timeFrom: Long, timeTo: Long, token: String): RemoteResponse<List<VideoFilesData>>
    /**
     * Deletes by file name; several files can go in one call.
     */
    fun deleteVideoFiles(baseUrl: String, fileNames: List<String>, unitId: Long, token: String): RemoteResponse<Unit>
}
