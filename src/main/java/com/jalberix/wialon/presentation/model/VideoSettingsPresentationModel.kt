/*
 * Wraps the list of camera settings so it can travel in a Parcel. writeToParcel puts the count and
 * then each camera's own fields, and CREATOR reads the count and calls the camera CREATOR that
 * many times.
 */
package com.jalberix.wialon.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class VideoSettingsPresentationModel(
    var cameras: List<VideoSettingCameraPresentationModel>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cameras.size)
        cameras.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoSettingsPresentationModel> {
            override fun createFromParcel(parcel: Parcel): VideoSettingsPresentationModel {
                val count = parcel.readInt()
                // The list is sized from the count up front; a count of 0 yields an empty list and
                // skips the loop.
                val cameras: MutableList<VideoSettingCameraPresentationModel> =
                    ArrayList(count)
                for (i in 0 until count) {
                    cameras += VideoSettingCameraPresentationModel.CREATOR.createFromParcel(parcel)
                }
                return VideoSettingsPresentationModel(cameras)
            }

            override fun newArray(size: Int): Array<VideoSettingsPresentationModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
