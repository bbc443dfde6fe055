/*
 * Serializable record of one camera's id, name and flags; visibility and enabled default to true,
 * the full-screen map flag to null.
 */
package com.jalberix.wialon.domain.entities.video

import java.io.Serializable

data class StreamCamera(var id: Int, var name: String, var isVisible: Boolean = true,
                        var isEnabled: Boolean = true,
                        var isMapVisibleOnFullScreen: Boolean? = null) : Serializable
