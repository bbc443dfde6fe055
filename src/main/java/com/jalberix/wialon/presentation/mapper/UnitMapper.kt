/*
 * Top-level functions that turn domain units and positions into parcelable presentation models
 * field by field, in list, single-item and extension forms.
 */
package com.jalberix.wialon.presentation.mapper

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.presentation.model.PositionModel
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.video.settings.VideoSettingCameraPresentation
import com.jalberix.wialon.presentation.video.settings.VideoSettingsPresentation

/**
 * Maps each unit in order; an empty list gives an empty list.
 */
fun toPresentation(units: List<AppUnit>): List<UnitModel> = units.map { it.toPresentation() }

/**
 * Null video settings and a null position stay null; serverTimeZone is not passed, so it keeps its
 * null default.
 */
fun AppUnit.toPresentation(): UnitModel = UnitModel(
    id = id,
    name = name,
    iconUrl = iconUrl,
    userAccessLevel = userAccessLevel,
    videoSettings = videoSettings?.let { toVideoSettingsPresentation(it) },
    videoCommands = videoCommands,
    position = position?.toPresentation()
)

/**
 * Without JvmName this function and the AppUnit extension would both compile to
 * toPresentation(AppUnit) on the JVM and clash.
 */
@JvmName("unitToPresentation")
fun toPresentation(unit: AppUnit): UnitModel = unit.toPresentation()

fun Position.toPresentation(): PositionModel = PositionModel(latitude, longitude, speed, course, time)

/**
 * Renamed for the same JVM signature clash with the Position extension above.
 */
@JvmName("positionToPresentation")
fun toPresentation(position: Position): PositionModel = position.toPresentation()

/**
 * Each triple is (camera id, flags, name); entries without an id are left out. A camera counts as
 * available while its visible flag is set.
 */
fun toVideoSettingsPresentation(settings: List<Triple<Int?, Int?, String>>): VideoSettingsPresentation =
    VideoSettingsPresentation(settings.filter { it.first != null }.mapTo(mutableListOf()) { (id, flags, name) ->
        VideoSettingCameraPresentation(id!!, name, flags ?: 0,
            (flags ?: 0) and VideoSettingsPresentation.FLAG_VISIBLE != 0)
    })
