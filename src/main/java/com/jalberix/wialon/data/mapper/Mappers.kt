/*
 * Extension functions that copy fields between data models and domain entities. Stream settings,
 * cameras and accounts convert both ways; positions, video timelines, units, users and server time
 * convert only to the domain. Camera and settings lists are mapped element by element into new
 * mutable lists.
 */
package com.jalberix.wialon.data.mapper

import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.VideoTimelineModel
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.StreamCameraData
import com.jalberix.wialon.data.repository.UnitStreamsSettingsData
import com.jalberix.wialon.data.repository.account.AccountData
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.TimelineSegmentDomain
import com.jalberix.wialon.domain.entities.VideoTimelineDomain
import com.jalberix.wialon.domain.entities.video.StreamCamera
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.data.utils.ServerTime as DataServerTime

fun UnitStreamsSettingsData.toDomain(): UnitStreamsSettings =
    UnitStreamsSettings(isMapVisible, camerasList.map { it.toDomain() }.toMutableList())

/**
 * The full-screen map flag has a different name on each side and is passed by parameter name.
 */
fun StreamCameraData.toDomain(): StreamCamera =
    StreamCamera(id, name, isVisible, isEnabled, isMapVisibleOnFullScreen = isMapOnFullScreenVisible)

fun UnitStreamsSettings.toData(): UnitStreamsSettingsData =
    UnitStreamsSettingsData(isMainMapVisible, camerasList.map { it.toData() }.toMutableList())

fun StreamCamera.toData(): StreamCameraData =
    StreamCameraData(id, name, isVisible, isEnabled, isMapOnFullScreenVisible = isMapVisibleOnFullScreen)

/**
 * The token is left out unless given.
 */
fun AccountData.toDomain(token: String? = this.token): AppAccount = AppAccount(name, type, sdkUrl, token)

fun AppAccount.toData(): AccountData = AccountData(name, type, sdkUrl, token)

/**
 * time is passed twice, filling two Position parameters with the same value.
 */
fun PositionData.toDomain(): Position =
    Position(latitude, longitude, altitude, speed, course, satellites, time, time)

fun VideoTimelineModel.toDomain(): VideoTimelineDomain =
    VideoTimelineDomain(update_time, start_time, end_time, timelines.map { TimelineSegmentDomain(it.start_time, it.end_time) })

/**
 * A null name becomes an empty string and a null access level 0L; a partial UnitData maps the same
 * way, but its id must be present.
 */
fun UnitData.toDomain(): AppUnit =
    AppUnit(id, name ?: "", iconUrl, userAccessLevel ?: 0L, position?.toDomain(),
        videoTimeline = videoTimeline?.toDomain())

fun UserData.toDomain(): AppUser = AppUser(name)

fun DataServerTime.toDomain(): ServerTime = ServerTime(time, timeZone)
