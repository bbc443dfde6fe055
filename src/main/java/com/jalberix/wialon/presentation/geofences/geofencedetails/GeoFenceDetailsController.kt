/*
 * An empty-FrameLayout screen, restorable from a Bundle or built from a nullable listener
 * GeoFencesController, a nullable geofence, the canCrudNotification flag, a long-tap-menu flag and
 * a nullable map camera position.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import android.os.Bundle
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.geofences.GeoFencesController
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import com.jalberix.wialon.presentation.PlainViewController

class GeoFenceDetailsController : PlainViewController {

    constructor(args: Bundle) : super(args)

    constructor(listener: GeoFencesController?, geoFence: GeoFenceWithVisibleState?, canCrudNotification: Boolean, isFromLongTapMenu: Boolean, mapPosition: MapCameraPosition?) : super()
}
