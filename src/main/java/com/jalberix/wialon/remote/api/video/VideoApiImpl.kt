/*
 * Calls a remote video service through the injected client to open device streams, save playback
 * clips, list recorded files and delete them. Each method builds its address from
 * UrlSource.videoApiUrl, passes the device's base URL as an encoded query value where the request
 * uses it, and runs inside withTry. Each method throws through throwNetworkException on an
 * unsuccessful HTTP status, and all but getFiles then check the body with parseError before
 * reading the payload. A stream is opened in two steps: getStreamFromDevice posts the request and
 * hands the returned stream id to getStreamById, which polls on the calling thread until a
 * playable link appears.
 */
package com.jalberix.wialon.remote.api.video

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.repository.video.VideoFilesData
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.model.Error
import com.jalberix.wialon.remote.parser.toJsonTree

import java.net.URLEncoder
import java.util.ArrayList

/**
 * Holds no state of its own besides the client, so its calls do not depend on one another apart
 * from the stream chain.
 */
class VideoApiImpl(
    private val client: ApiClient
) : BaseApi(), VideoApi {

    override fun getStreamFromDevice(
        startTime: Long?,
        baseUrl: String,
        unitId: Long,
        channelId: Int,
        token: String
    ): RemoteResponse<String> {
        return withTry {
            val encodedBaseUrl = URLEncoder.encode(baseUrl, "utf-8")
            // A null start time asks for the live stream ("time=live"); a value such as 1000 is
            // sent as "time=1000" for archived video.
            val timeParam = startTime?.toString() ?: "live"
            val url = UrlSource.videoApiUrl +
                    "/v1/streams/$unitId?cha_n=$channelId&substream=1&time=$timeParam&base_url=$encodedBaseUrl"

            val response = client.callPost(
                url = url,
                token = token
            )

            val jsonResponse = response.body?.toJsonTree()

            when {
                response.isSuccessful.not() -> response.throwNetworkException()
                else -> {
                    val error = jsonResponse.parseError()
                    if (error != null) {
                        return@withTry RemoteResponse(error = error)
                    }
                    // Only the first entry of "streams" is used; a body that is not an object or
                    // lacks "streams" yields an empty id, which is still passed on to
                    // getStreamById.
                    val streamId =
                        if (jsonResponse!!.isJsonObject && jsonResponse.asJsonObject.has("streams")) {
                            jsonResponse.asJsonObject["streams"].asJsonArray.first()
                                .asJsonObject["stream_id"].asString
                        } else {
                            ""
                        }
                    // No polls argument is given here, so the count starts from the default
                    // declared on the interface method.
                    getStreamById(baseUrl, unitId, streamId, token)
                }
            }
        }
    }

    override fun getStreamById(
        baseUrl: String,
        unitId: Long,
        streamId: String,
        token: String,
        polls: Int
    ): RemoteResponse<String> {
        return withTry {
            val encodedBaseUrl = URLEncoder.encode(baseUrl, "utf-8")
            val url = UrlSource.videoApiUrl +
                    "/v1/streams/$unitId/$streamId?base_url=$encodedBaseUrl"

            val response = client.callGet(
                url = url,
                token = token
            )

            val jsonResponse = response.body?.toJsonTree()

            when {
                response.isSuccessful.not() -> response.throwNetworkException()
                else -> {
                    val error = jsonResponse.parseError()
                    if (error != null) {
                        return@withTry RemoteResponse(error = error)
                    }
                    val link =
                        if (jsonResponse!!.isJsonObject && jsonResponse.asJsonObject.has("streams")) {
                            val streams = jsonResponse.asJsonObject["streams"].asJsonArray

                            // An empty list fails at once with a generic Error rather than waiting
                            // for a link.
                            if (streams.size() == 0) {
                                return@withTry RemoteResponse(error = Error())
                            }

                            streams.first().asJsonObject["stream_link"].asString

                        } else {
                            ""
                        }
                    when {
                        // The link is relative to the stream path; with unitId 5, streamId "abc"
                        // and link "index.m3u8" the result is videoApiUrl +
                        // "/v1/streams/5/abc/index.m3u8".
                        link.contains(".m3u8") -> {
                            val manifestUrl =
                                UrlSource.videoApiUrl + "/v1/streams/" + unitId + "/" + streamId + "/" + link
                            return@withTry RemoteResponse(manifestUrl)
                        }
                        link.contains("redirect_me") -> {
                            val manifestUrl =
                                UrlSource.videoApiUrl + "/v1/streams/" + unitId + "/" + streamId + "/" + link
                            // A "redirect_me" link is resolved by the client to the address it
                            // redirects to, and that address is returned instead of the service
                            // path.
                            val redirectedUrl = client.getRedirectUrl(manifestUrl, token = token)
                            return@withTry RemoteResponse(redirectedUrl)
                        }
                        else -> {
                            // Stream link not ready yet: wait and poll again, at most 40 times
                            // (about a minute); a device that has not answered by then gives a
                            // generic error.
                            if (polls == 40) {
                                return@withTry RemoteResponse(error = Error())
                            }
                            // This sleep blocks the caller's thread, so the method must not be
                            // called on a thread that has to stay responsive.
                            Thread.sleep(1500)
                            // Each retry is a nested call with polls raised by one, and its
                            // response becomes the result of this call; 40 polls at 1500 ms each
                            // give the one-minute limit.
                            getStreamById(baseUrl, unitId, streamId, token, polls + 1)
                        }
                    }
                }
            }
        }
    }

    override fun savePlayback(
        baseUrl: String,
        unitId: Long,
        tag: String,
        cameraNum: Int,
        eventTime: Double,
        startTime: Double,
        duration: Int,
        token: String
    ): RemoteResponse<Unit> {
        return withTry {
            val encodedBaseUrl = URLEncoder.encode(baseUrl, "utf-8")
            // startTime is a Double, so it is written with a decimal point; 12.0 appears as
            // "time=12.0".
            val url = UrlSource.videoApiUrl +
                    "/v1/files/$unitId?cha_n=$cameraNum&time=$startTime&duration=$duration&base_url=$encodedBaseUrl"

            // The body carries exactly one manual tag whose timing repeats the query values, plus
            // the event time and the tag text as "type".
            val json = JsonObject().apply {
                add("tags", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("duration", duration)
                        addProperty("event_time", eventTime)
                        addProperty("manual", 1)
                        addProperty("start_time", startTime)
                        addProperty("type", tag)
                    })
                })
            }

            val response = client.callWithBody(
                url = url,
                bodyObj = json,
                token = token
            )

            if (response.isSuccessful.not()) {
                response.throwNetworkException()
            }

            // The JSON error check runs only after the status check, so a body error is reported
            // only for successful HTTP replies.
            val jsonError = response.body?.toJsonTree().parseError()

            if (jsonError != null) {
                return@withTry RemoteResponse(error = jsonError)
            }

            return@withTry RemoteResponse(result = Unit)
        }
    }

    override fun getFiles(
        baseUrl: String,
        unitId: Long,
        timeFrom: Long,
        timeTo: Long,
        token: String
    ): RemoteResponse<List<VideoFilesData>> {
        return withTry {
            val encodedBaseUrl = URLEncoder.encode(baseUrl, "utf-8")
            val url = UrlSource.videoApiUrl +
                    "/v1/files/$unitId?time_from=$timeFrom&time_to=$timeTo&base_url=$encodedBaseUrl"

            val response = client.callGet(
                url = url,
                token = token
            )

            when {
                // Reading the file list, and any error it carries, is left to
                // parseVideoFilesResponse.
                response.isSuccessful.not() -> response.throwNetworkException()
                else -> response.parseVideoFilesResponse()
            }
        }
    }

    override fun deleteVideoFiles(
        baseUrl: String,
        fileNames: List<String>,
        unitId: Long,
        token: String
    ): RemoteResponse<Unit> {
        return withTry {
            val results = ArrayList<RemoteResponse<Unit>>()

            // Files are deleted one request at a time in list order; an unsuccessful status throws
            // and leaves the remaining files untouched.
            fileNames.forEach { name ->
                val url = UrlSource.videoApiUrl +
                        "/v1/files/$unitId/$name"

                val response = client.callDelete(
                    url = url,
                    token = token
                )

                if (response.isSuccessful.not()) {
                    response.throwNetworkException()
                }

                val jsonError = response.body?.toJsonTree().parseError()

                if (jsonError != null) {
                    results.add(RemoteResponse(error = jsonError))
                } else {
                    results.add(RemoteResponse(result = Unit))
                }

                // After the last file, the earliest recorded error wins; with three files where
                // only the second fails, that failure is returned after the third is deleted.
                if (results.size == fileNames.size) {
                    return@withTry results.find { it.error != null }
                        ?: RemoteResponse(result = Unit)
                }
            }

            // Reached only when fileNames is empty, since a non-empty list returns inside the
            // loop.
            return@withTry RemoteResponse(result = Unit)
        }
    }
}
