/*
 * An empty-FrameLayout screen, built from a saved Bundle or from geofences, each paired with its
 * list of unit models.
 */
package com.jalberix.wialon.presentation.dashboard.geofences

import android.os.Bundle
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.PlainViewController

class DashboardGeoFencesController : PlainViewController {

    constructor(args: Bundle) : super(args)

    constructor(items: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>) : super()
}
