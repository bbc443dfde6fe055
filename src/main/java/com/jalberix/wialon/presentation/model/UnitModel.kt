/*
 * Parcelable unit model for the UI; @Parcelize generates the parcel code for every constructor
 * property.
 */
package com.jalberix.wialon.presentation.model

import android.os.Parcelable
import com.jalberix.wialon.presentation.video.settings.VideoSettingsPresentation
import kotlinx.android.parcel.Parcelize
import java.util.SimpleTimeZone

/**
 * The last four properties are mutable and default to null, so a model can be built from id, name,
 * icon and access level alone.
 */
@Parcelize
data class UnitModel(
    val id: Long,
    val name: String,
    val iconUrl: String?,
    val userAccessLevel: Long,
    var videoSettings: VideoSettingsPresentation? = null,
    var videoCommands: List<String>? = null,
    var position: PositionModel? = null,
    var serverTimeZone: SimpleTimeZone? = null
) : Parcelable
