package com.jalberix.wialon.data.model

import com.google.gson.annotations.SerializedName

/**
 * One recorded interval of a camera's timeline, in seconds.
 */
data class Timeline(
    @SerializedName("start_time")
    val start_time: Long,
    @SerializedName("end_time")
    val end_time: Long
)
