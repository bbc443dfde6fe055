package com.jalberix.wialon.domain.entities

data class TimelineSegmentDomain(val startTime: Long, val endTime: Long)
