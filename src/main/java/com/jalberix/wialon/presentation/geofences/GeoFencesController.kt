/*
 * An empty-FrameLayout screen, built with no arguments or restored from a saved Bundle.
 */
package com.jalberix.wialon.presentation.geofences

import android.os.Bundle
import com.jalberix.wialon.presentation.PlainViewController

class GeoFencesController : PlainViewController {

    constructor(args: Bundle) : super(args)

    constructor() : super()
}
