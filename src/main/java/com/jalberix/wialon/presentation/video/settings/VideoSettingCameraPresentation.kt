/*
 * Holds one camera's id, name, flags and availability as a Parcelable so it can travel in Bundles,
 * with a numbered fallback label for blank names.
 */
package com.jalberix.wialon.presentation.video.settings

import android.content.Context
import android.os.Parcelable
import com.jalberix.wialon.R
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VideoSettingCameraPresentation(
    var id: Int,
    var name: String,
    var flags: Int,
    var isAvailable: Boolean
) : Parcelable {
    /**
     * For example, id 3 with a blank name gives the cam string followed by 3.
     */
    fun getValidName(context: Context) = if(name.isBlank()) {
        "${context.getString(R.string.cam)} $id"
    } else {
        name
    }
}
