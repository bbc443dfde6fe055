package com.jalberix.wialon.domain.entities

/**
 * videoSettings and videoCommands are filled in after the unit is loaded; both stay null until
 * then.
 */
class AppUnit(
    val id: Long,
    val name: String,
    val iconUrl: String?,
    val userAccessLevel: Long,
    var position: Position? = null,
    var videoSettings: List<Triple<Int?, Int?, String>>? = null,
    var videoCommands: List<String>? = null,
    var videoTimeline: VideoTimelineDomain? = null
)
