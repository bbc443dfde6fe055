/*
 * Holds map visibility and the per-unit list of camera entries.
 */
package com.jalberix.wialon.data.repository

data class UnitStreamsSettingsData(
    var isMapVisible: Boolean = true,
    var camerasList: MutableList<StreamCameraData> = mutableListOf()
)
