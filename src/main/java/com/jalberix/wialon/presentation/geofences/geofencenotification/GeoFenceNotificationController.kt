/*
 * An empty-FrameLayout screen, built from a Bundle or from a nullable geofence and a nullable
 * notification of any type.
 */
package com.jalberix.wialon.presentation.geofences.geofencenotification

import android.os.Bundle
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.PlainViewController

class GeoFenceNotificationController : PlainViewController {

    constructor(args: Bundle) : super(args)

    constructor(geoFence: GeoFenceWithVisibleState?, notification: Any?) : super()
}
