/*
 * Server calls for unit video: live streams, saving playback, deleting and listing recorded files.
 * Each call takes a token argument, not a sid.
 */
package com.jalberix.wialon.data.repository.video

interface VideoRemote {
    fun getStreamFromDevice(startTime: Long?, unitId: Long, channelId: Int, token: String): String
    fun savePlayback(unitId: Long, tag: String, cameraNum: Int, eventTime: Double, startTime: Double,
                     duration: Int, token: String)
    fun deleteVideoFiles(fileNames: List<String>, unitId: Long, token: String)
    fun getFiles(unitId: Long, timeFrom: Long, timeTo: Long, token: String): List<VideoFilesData>
}
