/*
 * Forwards video requests to VideoApi, always with urlHelper.apiUrl, and passes each response
 * through checkError from BaseService. It keeps no state. The video token is supplied by the
 * caller on every call rather than stored here.
 */
package com.jalberix.wialon.remote.video

import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.video.VideoFilesData
import com.jalberix.wialon.data.repository.video.VideoRemote
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.video.VideoApi

class VideoApiService(
  private val videoApi: VideoApi,
  private val urlHelper: UrlHelper
) : BaseService(), VideoRemote {

  /**
   * A null startTime is passed through unchanged to VideoApi. The checked response is returned as
   * a string.
   */
  override fun getStreamFromDevice(startTime: Long?, unitId: Long, channelId: Int, token: String): String =
    checkError(videoApi.getStreamFromDevice(startTime, urlHelper.apiUrl, unitId, channelId, token))

  override fun savePlayback(
    unitId: Long,
    tag: String,
    cameraNum: Int,
    eventTime: Double,
    startTime: Double,
    duration: Int,
    token: String
  ) {
    checkError(
      videoApi.savePlayback(
        urlHelper.apiUrl,
        unitId,
        tag,
        cameraNum,
        eventTime,
        startTime,
        duration,
        token
      )
    )
  }

  /**
   * The whole fileNames list goes in one request. An empty list is not filtered out here.
   */
  override fun deleteVideoFiles(fileNames: List<String>, unitId: Long, token: String) {
    checkError(videoApi.deleteVideoFiles(urlHelper.apiUrl, fileNames, unitId, token))
  }

  override fun getFiles(unitId: Long, timeFrom: Long, timeTo: Long, token: String): List<VideoFilesData> {
    return checkError(videoApi.getFiles(urlHelper.apiUrl, unitId, timeFrom, timeTo, token))
  }
}
