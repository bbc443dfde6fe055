/*
 * Parcels one camera's id, name and flags as int, string, int, and CREATOR reads them back in that
 * order, so changing one side means changing the other.
 */
package com.jalberix.wialon.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class VideoSettingCameraPresentationModel(
    var id: Int,
    var name: String,
    var flags: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
        parcel.writeString(name)
        // this.flags is needed because the parameter named flags shadows the property; without it,
        // the Parcel write flags would be stored instead.
        parcel.writeInt(this.flags)
    }

    override fun describeContents(): Int {
            return 0
        }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoSettingCameraPresentationModel> {
            override fun createFromParcel(parcel: Parcel): VideoSettingCameraPresentationModel {
                return VideoSettingCameraPresentationModel(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<VideoSettingCameraPresentationModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
