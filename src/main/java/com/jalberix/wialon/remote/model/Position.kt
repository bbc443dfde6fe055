package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName
import com.jalberix.wialon.data.model.PositionData

/**
 * A position ("pos"): y latitude, x longitude, z altitude, s speed, c course, sc satellites.
 */
class Position(
    @SerializedName("t") var time: Long? = null,
    @SerializedName("y") var latitude: Double? = null,
    @SerializedName("x") var longitude: Double? = null,
    @SerializedName("z") var altitude: Double? = null,
    @SerializedName("s") var speed: Int? = null,
    @SerializedName("c") var course: Int? = null,
    @SerializedName("sc") var satellites: Int? = null
) {
    /**
     * Null without coordinates; time falls back to 0.
     */
    fun toData(): PositionData? {
        val lat = latitude ?: return null
        val lon = longitude ?: return null
        return PositionData(lat, lon, altitude ?: 0.0, speed ?: 0, course ?: 0, satellites ?: 0, time ?: 0L)
    }
}
