/*
 * Serializable settings that pair a main-map flag, default true, with a mutable camera list that
 * starts empty.
 */
package com.jalberix.wialon.domain.entities.video

import java.io.Serializable

data class UnitStreamsSettings(var isMainMapVisible: Boolean = true,
                               var camerasList: MutableList<StreamCamera> = mutableListOf()) : Serializable
