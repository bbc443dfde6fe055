/*
 * Lets a Response call parseVideoFilesResponse as a method; this reads its body.
 */
package com.jalberix.wialon.remote.api.video

import com.jalberix.wialon.data.repository.video.VideoFilesData
import com.jalberix.wialon.remote.api.RemoteResponse
import okhttp3.Response

fun Response.parseVideoFilesResponse(): RemoteResponse<List<VideoFilesData>> = parseVideoFilesResponse(this)
