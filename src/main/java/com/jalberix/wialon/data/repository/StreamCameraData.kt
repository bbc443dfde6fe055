/*
 * Holds one camera stream's display state: its id, its name, and its visibility flags.
 */
package com.jalberix.wialon.data.repository

data class StreamCameraData(
    var id: Int,
    var name: String,
    var isVisible: Boolean = true,
    var isEnabled: Boolean = true,
    var isMapOnFullScreenVisible: Boolean? = null
)
