/*
 * An empty-FrameLayout screen, built from a saved Bundle or from one geofence and its unit models.
 */
package com.jalberix.wialon.presentation.dashboard.geofences.units

import android.os.Bundle
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.PlainViewController

class GeoFencesUnitsController : PlainViewController {

    constructor(args: Bundle) : super(args)

    constructor(geoFence: GeoFenceWithVisibleState, units: List<UnitModel>) : super()
}
