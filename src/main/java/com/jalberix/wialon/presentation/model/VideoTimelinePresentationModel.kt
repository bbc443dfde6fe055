/*
 * Parcels a video timeline as update, start and end times stored as longs, followed by a counted
 * list of TimelinePresentation entries, each written in its own layout. createFromParcel reads the
 * three longs in the same order before the count.
 */
package com.jalberix.wialon.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class VideoTimelinePresentationModel(
    val update_time: Long,
    val start_time: Long,
    val end_time: Long,
    val timelines: List<TimelinePresentation>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(update_time)
        parcel.writeLong(start_time)
        parcel.writeLong(end_time)

        parcel.writeInt(timelines.size)
        timelines.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoTimelinePresentationModel> {
            override fun createFromParcel(parcel: Parcel): VideoTimelinePresentationModel {
                val updateTime = parcel.readLong()
                val startTime = parcel.readLong()
                val endTime = parcel.readLong()

                val count = parcel.readInt()
                val timelines: MutableList<TimelinePresentation> = ArrayList(count)
                for (i in 0 until count) {
                    // The creator is found by reflection, by reading the public static CREATOR
                    // field of TimelinePresentation and casting it, and its result is then cast
                    // back to TimelinePresentation. This runs once per entry, so a count of 3
                    // performs three lookups.
                    timelines += (TimelinePresentation::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as TimelinePresentation
                }

                return VideoTimelinePresentationModel(updateTime, startTime, endTime, timelines)
            }

            override fun newArray(size: Int): Array<VideoTimelinePresentationModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
