package com.jalberix.wialon.presentation.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * time is in seconds.
 */
@Parcelize
data class PositionModel(
    val latitude: Double,
    val longitude: Double,
    val speed: Int,
    val course: Int,
    val time: Long
) : Parcelable
