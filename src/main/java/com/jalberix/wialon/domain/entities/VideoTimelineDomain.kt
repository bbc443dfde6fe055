/*
 * Describes a serializable video timeline by its start, end and update times and its segments.
 */
package com.jalberix.wialon.domain.entities

import java.io.Serializable
import java.util.SimpleTimeZone

data class VideoTimelineDomain(
    val updateTime: Long,
    val startTime: Long,
    val endTime: Long,
    val timelineSegments: List<TimelineSegmentDomain>
) : Serializable {
    /**
     * timeZone is declared outside the constructor, so equals, hashCode, copy and toString ignore
     * it.
     */
    var timeZone: SimpleTimeZone? = null
}
