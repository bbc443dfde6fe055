/*
 * Turns the body of a video files response into a list of file URLs, each with its parsed tag
 * records, or into an error result. Any error the body carries is returned first; otherwise every
 * array under the "files" object is flattened into one list, keeping entry order.
 */
package com.jalberix.wialon.remote.api.video

import com.jalberix.wialon.data.repository.video.VideoFilesData
import com.jalberix.wialon.data.repository.video.VideoFilesTagsData
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.parser.check
import com.jalberix.wialon.remote.parser.toJsonTree
import okhttp3.Response

fun parseVideoFilesResponse(response: Response): RemoteResponse<List<VideoFilesData>> {

    val element = response.body?.toJsonTree()
    val error = element.parseError()
    if (error != null) return RemoteResponse(error)
    val jo = element!!.asJsonObject
    val filesObject = check(jo, "files") { it.asJsonObject }!!

    val videoFiles: MutableList<VideoFilesData> = mutableListOf()


    // Each entry under "files" holds an array of file objects; entries whose value is not an array
    // are skipped.
    for (mutableEntry in filesObject.entrySet()) {
        if (mutableEntry.value.isJsonArray){
            for (jsonElement in mutableEntry.value.asJsonArray) {

                // Unlike the tag fields, url and tags are read without check, so every file object
                // must carry both.
                val url : String = jsonElement.asJsonObject["url"].asString
                val videoFilesTagsData: MutableList<VideoFilesTagsData> = mutableListOf()
                for (element in jsonElement.asJsonObject["tags"].asJsonArray) {
                    val data = VideoFilesTagsData()
                    val jo = element.asJsonObject

                    data.startTime = check(jo,"start_time"){it.asLong}
                    data.type = check(jo,"type"){it.asString}
                    // event_time is read as a double and truncated toward zero, so 12.9 becomes
                    // 12.
                    data.eventTime = check(jo,"event_time"){it.asDouble}?.toLong()
                    data.duration = check(jo,"duration"){it.asLong}
                    data.manual = check(jo,"manual"){it.asInt}
                    data.channelNumber = check(jo,"cha_n"){it.asInt}
                    data.dur = check(jo,"dur"){it.asLong}
                    data.size = check(jo,"size"){it.asLong}
                    data.starred = check(jo,"starred"){it.asInt}
                    videoFilesTagsData.add(data)
                }
                videoFiles.add(VideoFilesData(url, videoFilesTagsData))
            }
        }
    }
    return RemoteResponse(videoFiles)
}
