/*
 * Carries a group of video files sharing one event time and type, with an optional time zone and a
 * selection flag, across a Parcel. The list goes out as a count followed by each VideoFilesModel
 * in its own layout, and createFromParcel reads every field back in exactly the write order.
 */
package com.jalberix.wialon.presentation.model

import android.os.Parcel
import android.os.Parcelable
import java.util.SimpleTimeZone

data class VideoFilesItem(
    var videoModels: List<VideoFilesModel>,
    val eventTime: Long,
    val type: String,
    val timeZone: SimpleTimeZone?,
    var isSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many nested models follow, and an empty
        // list writes 0.
        parcel.writeInt(videoModels.size)
        videoModels.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeLong(eventTime)
        parcel.writeString(type)
        parcel.writeSerializable(timeZone)
        // The flag is stored as 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoFilesItem> {
            override fun createFromParcel(parcel: Parcel): VideoFilesItem {
                val count = parcel.readInt()
                val videoModels: MutableList<VideoFilesModel> = ArrayList(count)
                for (i in 0 until count) {
                    videoModels += VideoFilesModel.CREATOR.createFromParcel(parcel)
                }

                val eventTime = parcel.readLong()
                val type = parcel.readString()!!
                val timeZone = parcel.readSerializable() as SimpleTimeZone?
                val isSelected = parcel.readInt() != 0

                return VideoFilesItem(videoModels, eventTime, type, timeZone, isSelected)
            }

            override fun newArray(size: Int): Array<VideoFilesItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
