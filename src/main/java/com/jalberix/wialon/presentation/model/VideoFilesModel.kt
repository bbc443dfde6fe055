/*
 * Writes one video file's URL, event time, type, channel, duration and name to a Parcel as
 * fixed-order fields, and CREATOR rebuilds it by reading the same fields in that order.
 */
package com.jalberix.wialon.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class VideoFilesModel(
    val url: String,
    val eventTime: Long,
    val type: String,
    val channel: Int,
    val duration: Long,
    var name: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeLong(eventTime)
        parcel.writeString(type)
        parcel.writeInt(channel)
        parcel.writeLong(duration)
        parcel.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoFilesModel> {
            override fun createFromParcel(parcel: Parcel): VideoFilesModel {
                // Arguments are evaluated top to bottom, which matches the write order. Each !!
                // would throw on a null string, which writeToParcel never writes because all three
                // string fields are non-null.
                return VideoFilesModel(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<VideoFilesModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
