/*
 * A span from startTime to endTime; as a data class it compares by both values, and it is
 * Java-serializable.
 */
package com.jalberix.wialon.domain.entities

import java.io.Serializable

data class TimelineSegmentDomain(val startTime: Long, val endTime: Long) : Serializable
