/*
 * Converts video file data and their tags into domain objects field by field, files first and then
 * each file's tag list.
 */
package com.jalberix.wialon.data.repository.video

import com.jalberix.wialon.domain.entities.video.VideoFilesDomain
import com.jalberix.wialon.domain.entities.video.VideoFilesTagsDomain

/**
 * Accepts any Collection but returns a List in iteration order.
 */
fun Collection<VideoFilesData>.toDomain(): List<VideoFilesDomain> {
    return map { it.toDomain() }
}

fun VideoFilesData.toDomain(): VideoFilesDomain {
    return VideoFilesDomain(
        url = this.url,
        tags = this.tags.toDomain(),
    )
}

fun List<VideoFilesTagsData>.toDomain(): List<VideoFilesTagsDomain> {
    return map { it.toDomain() }
}

/**
 * Copies each field unchanged except channelNumber, which the domain type names channel; nulls
 * stay null.
 */
fun VideoFilesTagsData.toDomain(): VideoFilesTagsDomain {
    return VideoFilesTagsDomain(
        startTime = this.startTime,
        type = this.type,
        eventTime = this.eventTime,
        duration = this.duration,
        manual = this.manual,
        channel = this.channelNumber,
        dur = this.dur,
        size = this.size,
        starred = this.starred,
    )
}
