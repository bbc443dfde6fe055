/*
 * Holds one video file's address and the tags recorded for it.
 */
package com.jalberix.wialon.data.repository.video

class VideoFilesData(
    var url: String?,
    var tags: List<VideoFilesTagsData>,
)
